/*
 * Shows one row with a title and value taken from a SafeItemBean, and forwards taps on it to a
 * SafeItemOnclickListener. setItemBean stores the bean and listener that onClick later uses. Taps
 * before it is called, or after it was given only a null bean, do nothing. Rows of type
 * "change_password" get vertical margins and lose their divider line.
 */
package com.elreto.ui.member.view.safe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.SafeItemBean;

public class SafeItemView extends FrameLayout implements View.OnClickListener {
    private TextView titleTv, nameTv;
    private SafeItemBean itemBean;
    private SafeItemOnclickListener listener;
    private View line;
    private RelativeLayout item_layout;

    public SafeItemView(Context context) {
        super(context);
        initView();
    }

    public SafeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SafeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_safe_item, this);
        item_layout = view.findViewById(R.id.item_layout);
        // The click listener goes on the inner item_layout, and onClick filters by that id.
        item_layout.setOnClickListener(this);
        titleTv = view.findViewById(R.id.title);
        nameTv = view.findViewById(R.id.name);
        line = view.findViewById(R.id.line);

    }

    public void setItemBean(SafeItemBean itemBean, SafeItemOnclickListener listener) {
        // A null bean returns early and keeps any earlier bean, listener and text.
        if (itemBean == null) {
            return;
        }
        this.listener = listener;
        this.itemBean = itemBean;
        if (TextUtils.equals(itemBean.type, "change_password")) {
            // Sets 15dp margins, converted to pixels, above and below. This method does not undo
            // these changes for other types, so a reused view keeps them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ABLEStaticUtils.dp2px(getContext(), 15), 0,
                    ABLEStaticUtils.dp2px(getContext(), 15));
            item_layout.setLayoutParams(layoutParams);
            line.setVisibility(GONE);
        }
        titleTv.setText(itemBean.title);
        nameTv.setText(itemBean.value);


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_layout) {
            // Both the listener and the bean must already be set; otherwise the tap is ignored.
            if (listener != null && itemBean != null) {
                listener.onSafeItemOnclickListener(itemBean);
            }
        }
    }
}
