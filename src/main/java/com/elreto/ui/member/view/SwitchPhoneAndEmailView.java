/*
 * Two-state toggle between a phone option and an email option, built from the
 * view_switch_phone_and_email layout. currentPos holds 0 for phone and 1 for email. Each tap on
 * the container flips the state, restyles both halves and reports the new position to the
 * SwitchCallback if one is set. Initialization forces the phone state, and since no callback
 * exists yet, that first selection is never reported.
 */
package com.elreto.ui.member.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elreto.base.util.image.ImageUtils;
import com.elreto.ui.member.R;

public class SwitchPhoneAndEmailView extends FrameLayout implements View.OnClickListener {


    /**
     * 0 means the phone half is highlighted and 1 means the email half; onSelect is the only place
     * that changes it.
     */
    private int currentPos = 0;
    private ViewGroup phone_layout;
    private ViewGroup email_layout;
    private ImageView phone_iv;
    private ImageView email_iv;

    public SwitchPhoneAndEmailView(Context context) {
        super(context);
        initView();
    }

    public SwitchPhoneAndEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchPhoneAndEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_switch_phone_and_email, this);

        view.findViewById(R.id.a_layout).setOnClickListener(this);
        phone_layout = view.findViewById(R.id.phone_layout);
        email_layout = view.findViewById(R.id.email_layout);
        phone_iv = view.findViewById(R.id.phone_iv);
        email_iv = view.findViewById(R.id.email_iv);

        // Passing true forces the phone state whatever currentPos holds.
        onSelect(true);
    }


    /**
     * With reset false the state toggles, 0 to 1 or 1 to 0, because only a current 0 takes the
     * first branch. With reset true the method always lands on 0.
     */
    private void onSelect(boolean reset) {

        if(currentPos == 0&&!reset){
            currentPos = 1;
            phone_layout.setBackgroundColor(Color.TRANSPARENT);
            // The selected half gets the white rounded background and a theme-tinted icon, while
            // the other half turns transparent with its icon tinted grey #636363.
            email_layout.setBackgroundResource(R.drawable.drawable_color_round_white);
            phone_iv.setBackground(ImageUtils.getHook(getContext(), R.drawable.login_sms_icon2, Color.parseColor("#636363")));
            email_iv.setBackground(ImageUtils.getThemeHook(getContext(), R.drawable.login_email_icon2));
        }else{
            currentPos = 0;
            phone_layout.setBackgroundResource(R.drawable.drawable_color_round_white);
            email_layout.setBackgroundColor(Color.TRANSPARENT);
            phone_iv.setBackground(ImageUtils.getThemeHook(getContext(), R.drawable.login_sms_icon2));
            email_iv.setBackground(ImageUtils.getHook(getContext(), R.drawable.login_email_icon2, Color.parseColor("#636363")));
        }

        if(callback != null){
            // The callback gets the position after the change, for example 1 when switching from
            // phone to email.
            callback.onSelect(currentPos);
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    private SwitchCallback callback;

    public void setSwitchCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The whole a_layout container is the only click target, so a tap anywhere on it toggles,
        // even on the half that is already selected.
        if (v.getId() == R.id.a_layout) {
            onSelect(false);
        }

    }

    public interface SwitchCallback{
        void onSelect(int pos);
    }
}
