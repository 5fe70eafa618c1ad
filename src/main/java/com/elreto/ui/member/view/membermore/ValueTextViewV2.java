/*
 * Renders one profile field from a ValueTextModel as a title and value row. The field id decides
 * how the value is shown, whether the divider line is visible and whether the row can be tapped.
 * setBean does this in three steps: it sets the text, chooses the divider visibility, then chooses
 * clickability together with the arrow icon. Taps on a clickable row forward the stored model to
 * the ModifyClickListenerV2 given to setBean.
 */
package com.elreto.ui.member.view.membermore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.util.AppInfoUtils;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.ValueTextModel;
import com.elreto.ui.member.util.MemberEnumUtils;

public class ValueTextViewV2 extends FrameLayout implements View.OnClickListener {
    private TextView title;
    private TextView value;
    /**
     * layout_2 is the tappable row; icon_left is the arrow, and the second switch in setBean shows
     * it exactly when the row is clickable.
     */
    private View layout_2, icon_left;
    /**
     * Divider under the row, shown or hidden by the first switch in setBean.
     */
    private View line;
    private ValueTextModel model;
    private ModifyClickListenerV2 listener;

    public ValueTextViewV2(Context context) {
        super(context);
        initView();
    }

    public ValueTextViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ValueTextViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = View.inflate(getContext(), R.layout.view_value_text_v2, this);
        layout_2 = view.findViewById(R.id.layout);
        // setOnClickListener makes the row clickable, so the later setClickable(false) calls are
        // what turn editing off for read-only fields.
        layout_2.setOnClickListener(this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
        icon_left = view.findViewById(R.id.icon_left);
        line = view.findViewById(R.id.line);
    }

    public void setBean(ValueTextModel model, ModifyClickListenerV2 listener) {
        this.listener = listener;
        this.model = model;
        title.setText(model.name);
        // An empty value leaves the previous text in place.
        if (!TextUtils.isEmpty(model.value)) {
            if (model.id != MemberEnumUtils.ADDRESS) {
                value.setText(model.value);
            } else {
                // For the address each "%##%" becomes a space, so "a%##%b" shows as "a b".
                String val = model.value.replaceAll("%##%", " ");
                value.setText(val);
            }
        }
        // Birthday, zip code and integral always hide the divider. Industry hides it only when
        // showIntergal returns false, and otherwise leaves its current visibility.
        switch (model.id) {
            // This switch touches only the divider; clickability is decided separately below.
            case MemberEnumUtils.BIRTHDAY_DATE:
            case MemberEnumUtils.ZIP_CODE:
                line.setVisibility(INVISIBLE);
                break;
            case MemberEnumUtils.INDUSTRY:
                boolean isShowInter = AppInfoUtils.showIntergal(getContext());
                if (!isShowInter) {
                    line.setVisibility(INVISIBLE);
                }
                break;
            case MemberEnumUtils.INTEGRAL:
                line.setVisibility(INVISIBLE);
                break;
            default:
                line.setVisibility(VISIBLE);
                break;
        }

        // The birthday stays editable only while its value is empty. The listed ids are fixed, and
        // every other id is clickable and shows the arrow icon.
        switch (model.id) {
            case MemberEnumUtils.BIRTHDAY_DATE:
                // Once a birthday has a value, its row becomes read-only and loses the arrow.
                if (TextUtils.isEmpty(model.value)) {
                    layout_2.setClickable(true);
                    icon_left.setVisibility(View.VISIBLE);
                } else {
                    layout_2.setClickable(false);
                    icon_left.setVisibility(View.GONE);
                }
                break;
            case MemberEnumUtils.MEMBER_NUMBER:
            case MemberEnumUtils.MEMBER_CARD_NUMBER:
            case MemberEnumUtils.MEMBER_LEVEL:
            case MemberEnumUtils.LOGIN_NAME:
            case MemberEnumUtils.INTEGRAL:
            case MemberEnumUtils.MEMBER_FREEZE_TIME:
            case MemberEnumUtils.MEMBER_DUEDATE:
            case MemberEnumUtils.PHONE_NUMBER:
            case MemberEnumUtils.LOGIN_EMAIL:
                // Turning clickable off means taps on these rows never reach onClick.
                layout_2.setClickable(false);
                icon_left.setVisibility(View.GONE);
                break;
            default:
                // Both states are set explicitly, so a view earlier bound to a read-only field
                // becomes editable again when it is bound to another id.
                layout_2.setClickable(true);
                icon_left.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards the stored model only when the tap came from the row layout and setBean has
        // supplied both model and listener.
        if (view.getId() == R.id.layout) {
            if (listener != null) {
                if (model != null) {
                    listener.onModifyOnClickListener(model);
                }
            }
        }
    }
}
