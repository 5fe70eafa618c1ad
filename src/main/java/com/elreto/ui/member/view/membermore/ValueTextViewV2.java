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

/**
 * Member info row keyed on ValueTextModel.id: the id decides how the value is shown, whether the
 * divider shows and whether the row can be tapped.
 */
public class ValueTextViewV2 extends FrameLayout implements View.OnClickListener {
    private TextView title;
    private TextView value;
    private View layout_2, icon_left;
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
        if (!TextUtils.isEmpty(model.value)) {
            if (model.id != 14) {
                value.setText(model.value);
            } else {
                // For id 14 each "%##%" becomes a space, so "a%##%b" shows as "a b".
                String val = model.value.replaceAll("%##%", " ");
                value.setText(val);
            }
        }
        // Ids 9, 17 and 23 always hide the divider. Id 21 hides it only when showIntergal returns
        // false, and otherwise leaves its current visibility.
        switch (model.id) {
            case 9:
            case 17:
                line.setVisibility(INVISIBLE);
                break;
            case 21:
                boolean isShowInter = AppInfoUtils.showIntergal(getContext());
                if (!isShowInter) {
                    line.setVisibility(INVISIBLE);
                }
                break;
            case 23:
                line.setVisibility(INVISIBLE);
                break;
            default:
                line.setVisibility(VISIBLE);
                break;
        }

        // Id 9 stays editable only while its value is empty. The listed ids are fixed, and every
        // other id is clickable and shows the arrow icon.
        switch (model.id) {
            case 9:
                if (TextUtils.isEmpty(model.value)) {
                    layout_2.setClickable(true);
                    icon_left.setVisibility(View.VISIBLE);
                } else {
                    layout_2.setClickable(false);
                    icon_left.setVisibility(View.GONE);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 23:
            case 28:
            case 201:
            case 11:
            case 12:
                layout_2.setClickable(false);
                icon_left.setVisibility(View.GONE);
                break;
            default:
                layout_2.setClickable(true);
                icon_left.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout) {
            if (listener != null) {
                if (model != null) {
                    listener.onModifyOnClickListener(model);
                }
            }
        }
    }
}
