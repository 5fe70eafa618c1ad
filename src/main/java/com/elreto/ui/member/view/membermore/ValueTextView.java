/*
 * Shows a member property as a title and value row and passes the stored property to a listener
 * when the row is tapped. setBean fills both texts and keeps the property and listener for the
 * click handler.
 */
package com.elreto.ui.member.view.membermore;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.model.member.MemberInfoBeanV5;
import com.elreto.ui.member.R;

public class ValueTextView extends FrameLayout implements View.OnClickListener {
    private TextView title;
    private TextView value;
    private MemberInfoBeanV5.MemberInfoPropV5 bean;
    private ModifyClickListener listener;

    public ValueTextView(Context context) {
        super(context);
        initView();
    }

    public ValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ValueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // Inflated with this view as root, so the layout becomes its child.
        View view = View.inflate(getContext(), R.layout.view_value_text, this);
        view.findViewById(R.id.layout).setOnClickListener(this);
        title = view.findViewById(R.id.title);
        value = view.findViewById(R.id.value);
    }

    public void setBean(MemberInfoBeanV5.MemberInfoPropV5 bean, ModifyClickListener listener) {
        this.listener = listener;
        this.bean = bean;
        title.setText(bean.name);
        // An empty value leaves the value text as it was, so a rebound view keeps its earlier
        // text.
        if (!TextUtils.isEmpty(bean.currentValue)) {
            value.setText(bean.currentValue);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the row layout reports clicks; taps made before setBean find a null listener and
        // bean and do nothing.
        if (view.getId() == R.id.layout) {
            if (listener != null) {
                if (bean != null) {
                    listener.onModifyOnClickListener(bean);
                }
            }
        }
    }
}
