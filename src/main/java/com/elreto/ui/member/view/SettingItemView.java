/*
 * Settings row that inflates view_setting_item and shows a title. Tapping the row posts a
 * LinkWebEvent on the default EventBus so that a subscriber can open the stored link. setTitle
 * must supply a non-empty link before taps do anything.
 */
package com.elreto.ui.member.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.LinkWebEvent;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;

public class SettingItemView extends FrameLayout implements View.OnClickListener {

    private TextView tv;
    private String title;
    private String link;

    public SettingItemView(Context context) {
        super(context);
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this FrameLayout, so view and
        // this share the same children.
        View view = inflate(getContext(), R.layout.view_setting_item, this);

        view.findViewById(R.id.setting_select_currency_layout).setOnClickListener(this);
        tv = view.findViewById(R.id.view_tv);
    }

    public void setTitle(String title, String link) {
        // Empty arguments are skipped, so an earlier title or link stays in place rather than
        // being cleared.
        if(!TextUtils.isEmpty(title)){
            this.title = title;
            tv.setText(title);
        }
        if(!TextUtils.isEmpty(link)){
            this.link = link;
        }
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(link)){
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException when the row is tapped.
            EventBus.getDefault().post(new LinkWebEvent((Activity) getContext(), title, link));
        }
    }
}
