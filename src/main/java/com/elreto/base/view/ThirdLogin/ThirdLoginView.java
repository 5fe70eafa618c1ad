/*
 * One third-party login tile: setMessage binds an icon and a platform name. A click on the
 * inflated container reports the bound entry to the listener. Clicks before setMessage, or with a
 * null listener, do nothing.
 */
package com.elreto.base.view.ThirdLogin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.view.ThirdLogin.interf.OnThirdLoginViewListener;

public class ThirdLoginView extends FrameLayout implements View.OnClickListener {
    private ImageView icon;
    private TextView name;
    private View thisView;
    private LoginOrRegistEnterBean.ThirdLogin data;
    private OnThirdLoginViewListener listener;

    public ThirdLoginView(Context context) {
        super(context);
        initView();
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        thisView = View.inflate(getContext(), R.layout.view_third_login, this);
        // Clicks are taken on the inflated container with id layout, not on this FrameLayout
        // itself.
        findViewById(R.id.layout).setOnClickListener(this);
        icon = thisView.findViewById(R.id.icon);
        name = thisView.findViewById(R.id.name);
    }

    /**
     * Stores the entry and the listener for onClick, then starts the icon load. The entry must be
     * non-null, because its fields are read directly.
     */
    public void setMessage(LoginOrRegistEnterBean.ThirdLogin data, OnThirdLoginViewListener listener) {
        this.data = data;
        this.listener = listener;

        // No error drawable is set here, so only the spinner placeholder is defined for the icon.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                .fitCenter();
        Glide.with(getContext())
                .load(data.icon)
                .apply(requestOptions)
                .thumbnail(0.3f)
                .into(icon);
        name.setText(data.platName);
    }

    @Override
    public void onClick(View v) {
        if (data != null && listener != null) {
            listener.onThirdLoginClickListener(data);
        }
    }
}
