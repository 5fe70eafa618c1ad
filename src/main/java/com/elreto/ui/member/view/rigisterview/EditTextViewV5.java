/*
 * Shows a titled text-entry field for one member-info property and writes its value into a
 * parameter map for submission. initView builds the title and input in the constructor, and
 * setBean must then be called to supply the property. setBean sets the title, picks the minimum
 * line count and numeric input from the property's type, and fills in the current value.
 * getStringForUrl later reads the typed text, stores it under "f_" plus the property id, and
 * returns false when a required field is empty.
 */
package com.elreto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.ui.member.R;

import java.util.Map;

public class EditTextViewV5 extends FrameLayout implements BaseRigisterView {
    private TextView textTitle;
    private EditText textEt;
    /**
     * Null until setBean is called; while null, getStringForUrl adds nothing and returns true.
     */
    private MemberInfoBeanV5.MemberInfoPropV5 bean;

    public EditTextViewV5(Context context) {
        super(context);
        initView();
    }

    public EditTextViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditTextViewV5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public boolean getStringForUrl(Map<String, String> map) {
        if (bean != null) {
            // The key is "f_" followed by posPropertyId, so id 12 gives "f_12".
            String key = "f_" + bean.posPropertyId;
            ABLELogUtils.i("log","文本"+bean.required);
            // Empty text is never put into the map. The field counts as missing only when required
            // equals "1"; otherwise the method still returns true.
            if (!TextUtils.isEmpty(textEt.getText().toString())) {
                map.put(key, "" + textEt.getText().toString());

            } else {
                if (TextUtils.equals(bean.required,"1")){
                    return false;
                }
            }
        }
        return true;
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_edittext, this);
        textTitle = view.findViewById(R.id.text_title);
        textEt = view.findViewById(R.id.text_et);
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean) {
            this.bean = bean;
            textTitle.setText(bean.name);
        // Types other than the four listed keep the layout's default line count and input type.
        switch (bean.type) {

            case "text":
                textEt.setMinLines(1);
                invalidate();
                break;
            case "textarea":
                textEt.setMinLines(3);
                invalidate();
                break;
            case "num":
            case "phone":
                textEt.setMinLines(1);
                setInputType_number();
                break;
        }
        // A null or empty currentValue leaves the text the field already holds.
        if (!TextUtils.isEmpty(bean.currentValue)) {
            textEt.setText(bean.currentValue);
        }
    }

    public void setInputType_number() {
        textEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
