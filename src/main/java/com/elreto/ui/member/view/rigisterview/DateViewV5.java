/*
 * A date field for the registration form that opens a date picker and shows the chosen date as
 * year-month-day text. onDateSet formats the picked date into the text view. getStringForUrl sends
 * that text under "f_" plus the property id and rejects an empty value for a required property.
 * setBean provides the title, the key and any existing value.
 */
package com.elreto.ui.member.view.rigisterview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.ui.member.R;

import java.util.Calendar;
import java.util.Map;

public class DateViewV5 extends FrameLayout implements BaseRigisterView, DatePickerDialog.OnDateSetListener {

    private TextView dateEt;
    private TextView dataTitle;
    /**
     * Last picked day, month and year; the month is stored one-based, after the shift in
     * onDateSet.
     */
    private int startDay;
    private int startMonth;
    private int startYear;
    private String startDate;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public DateViewV5(Context context) {
        super(context);
        initView();
    }

    public DateViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DateViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> params) {
        if (bean != null) {
            String f = "f_" + bean.posPropertyId;
            // The text is sent as shown, so a prefilled current value goes out unchanged unless
            // the user picks a new date.
            if (!TextUtils.isEmpty(dateEt.getText().toString())) {
                params.put(f, "" + dateEt.getText().toString());
            } else {
                if (TextUtils.equals(bean.required, "1")) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_date, this);
        setBackgroundColor(Color.WHITE);
        dateEt = view.findViewById(R.id.date_et);
        dataTitle = view.findViewById(R.id.data_title);
        view.findViewById(R.id.date_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();

                // The picker opens on today's date each time, not on the value already shown.
                new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT,
                        DateViewV5.this, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
        this.bean = bean;
        dataTitle.setText(bean.name);
        if (!TextUtils.isEmpty(bean.currentValue)) {
            dateEt.setText(bean.currentValue);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, so the first month arrives as 0 and is stored and
        // shown as 1.
        monthOfYear += 1;
        this.startDay = dayOfMonth;
        this.startMonth = monthOfYear;
        this.startYear = year;
        // Month and day are padded to two digits, so a monthOfYear of 2 before the shift and a
        // dayOfMonth of 5 give "-03-05" after the year.
        startDate = year + "-"
                + (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear + "") + "-"
                + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
        dateEt.setText(startDate);
    }
}
