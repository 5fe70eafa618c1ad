/*
 * Header view that shows either a welcome-and-login block or the signed-in member's avatar and
 * name, with no QR code. initView inflates the layout, binds every widget, then styles background
 * and text, sets the labels and picks the block to show, so binding must come before those three
 * steps. Avatar and name are filled only by setMemberInfo, which initView does not call. Taps go
 * to a LoginHeardViewCallBack set from outside.
 */
package com.elreto.ui.main.fragment.view.me;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardView;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardViewCallBack;

/**
 * 登录成功顶部的View
 */

public class LoginHeardView2 extends LoginHeardView implements View.OnClickListener {

    /**
     * 顶部背景图
     */
    private ImageView topBgIv;

    /**
     * 未登录控件
     */
    private RelativeLayout noLoginLayout;
    private TextView myselfHeadWelcomeIn;//欢迎光临XX
    private TextView myselfHeadBtnLogin;

    /**
     * 已经登录控件
     */
    private RelativeLayout hasLoginLayout;
    private ImageView myselfIcon;
    private TextView myselfMemberName;//登录名字

    /**
     * Null until setCallBack runs; while it is null onClick drops every tap.
     */
    private LoginHeardViewCallBack callBack;

    public LoginHeardView2(Context context) {
        super(context);
    }

    public LoginHeardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginHeardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // Passing this view as root attaches the layout's children here and returns this view, so
        // the lookups below find them.
        View view = View.inflate(getContext(), R.layout.view_login_heard_view_2, this);

        topBgIv = view.findViewById(R.id.top_bg_iv);

        noLoginLayout = view.findViewById(R.id.no_login_layout);
        myselfHeadWelcomeIn = view.findViewById(R.id.myself_head_welcome_in);
        myselfHeadBtnLogin = view.findViewById(R.id.myself_head_btn_login);
        myselfHeadBtnLogin.setOnClickListener(this);

        hasLoginLayout = view.findViewById(R.id.has_login_layout);
        // The avatar card, not the inner image, takes the tap that calls toMember.
        view.findViewById(R.id.myself_icon_card_view).setOnClickListener(this);
        myselfIcon = view.findViewById(R.id.myself_icon_iv);
        myselfMemberName = view.findViewById(R.id.myself_member_name);

        // Order matters: setIcon recolors the name, welcome and login widgets bound above, and
        // setMemberInfoUi needs both layouts.
        setIcon();
        setLang();
        setMemberInfoUi();

    }

    /**
     * This header never builds a QR bitmap, so there is nothing to free here.
     */
    @Override
    public void recycleQrcodeBitmap() {

    }

    @Override
    public void setCallBack(LoginHeardViewCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 根据登录状态切换布局
     */
    @Override
    public void setMemberInfoUi() {
        // A null or empty member id counts as logged out; INVISIBLE rather than GONE keeps the
        // hidden block taking up layout space.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getContext()))) {
            //未登录
            noLoginLayout.setVisibility(VISIBLE);
            hasLoginLayout.setVisibility(INVISIBLE);
        } else {
            //已登录
            noLoginLayout.setVisibility(INVISIBLE);
            hasLoginLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setMemberInfo() {
        // A remote avatar is loaded only when app info, its data and a non-empty headerUrl all
        // exist; the 200x200 image is requested with a 40x40 one as an early thumbnail, and the
        // default icon covers loading and errors.
        if (MemberInfoUtilsV5.getAppInfo(getContext()) != null && MemberInfoUtilsV5.getAppInfo(getContext()).data != null
                && !TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(getContext()).data.headerUrl)) {
            Glide.with(getContext()).load(
                    MemberInfoUtilsV5.getAppInfo(getContext()).data.headerUrl + "_200x200.ashx")
                    .apply(RequestOptions.centerCropTransform().placeholder(R.drawable.me_member_icon).error(R.drawable.me_member_icon))
                    .thumbnail(Glide.with(getContext()).load(MemberInfoUtilsV5.getAppInfo(getContext()).data.headerUrl + "_40x40.ashx"))
                    .into(myselfIcon);
        } else {
            myselfIcon.setImageResource(R.drawable.me_member_icon);
        }
        myselfMemberName.setText(getMemberNameOrEmail());
    }

    @Override
    public void onClick(View v) {
        // Without a callback every tap is ignored.
        if(callBack == null)
            return;
        if (v.getId() == R.id.myself_head_btn_login) {
            callBack.toLogin();
        } else if (v.getId() == R.id.myself_icon_card_view) {
            callBack.toMember();
        }
    }

    //依次取会员名，登录名，邮箱，电话，最后取会员邮箱
    private String getMemberNameOrEmail() {
        // App info or its data being missing, or all four fields being empty, falls through to the
        // stored member email; for example an empty memberName and a loginName of "abc" returns
        // "abc".
        if (MemberInfoUtilsV5.getAppInfo(getContext()) != null
                && MemberInfoUtilsV5.getAppInfo(getContext()).data != null) {
            if (!TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(getContext()).data.memberName)) {
                return MemberInfoUtilsV5.getAppInfo(getContext()).data.memberName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(getContext()).data.loginName)) {
                return MemberInfoUtilsV5.getAppInfo(getContext()).data.loginName;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(getContext()).data.email)) {
                return MemberInfoUtilsV5.getAppInfo(getContext()).data.email;
            } else if (!TextUtils.isEmpty(MemberInfoUtilsV5.getAppInfo(getContext()).data.phone)) {
                return MemberInfoUtilsV5.getAppInfo(getContext()).data.phone;
            }
        }
        return MemberInfoUtilsV5.getMemebrEmail(getContext());
    }


    /**
     * 设置顶部背景及文字颜色
     */
    private void setIcon() {
        LogoBeanV5 bean = AppInfoUtils.getAppInfo(getContext());
        // Custom styling applies only when app info has a non-empty modules list; meBgResource is
        // then used without a null check, so it must be set in that case.
        if (bean != null && bean.data != null && bean.data.modules != null && bean.data.modules.size() > 0) {

            // A value containing "http" is treated as an image address: an 800x800 version loads
            // behind a 40x40 thumbnail, the black background shows until it arrives, and all text
            // turns white.
            if (bean.data.meBgResource.contains("http")) {
                //设置背景图片
                Glide.with(getContext()).load(bean.data.meBgResource + "_800x800.ashx")
                        .thumbnail(Glide.with(getContext()).load(bean.data.meBgResource + "_40x40.ashx"))
                        .into(topBgIv);
                //文字全部设置为白色
                myselfMemberName.setTextColor(Color.WHITE);
                myselfHeadWelcomeIn.setTextColor(Color.WHITE);

                myselfHeadBtnLogin.setTextColor(Color.WHITE);
                myselfHeadBtnLogin.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
                topBgIv.setBackgroundColor(Color.BLACK);

            } else {
                // Otherwise the value is parsed as a color string; a malformed value falls back to
                // a black background.
                try {
                    topBgIv.setBackgroundColor(Color.parseColor(bean.data.meBgResource));
                } catch (Exception e) {
                    topBgIv.setBackgroundColor(Color.BLACK);
                }
                //根据背景色的灰度设置字体颜色
                if (ABLEStaticUtils.getColorGrayLevel(bean.data.meBgResource)) {
                    // The gray-level check reads the raw string even when parsing fell back to
                    // black; true gives black text and a login background built with black.
                    myselfMemberName.setTextColor(Color.BLACK);
                    myselfHeadWelcomeIn.setTextColor(Color.BLACK);

                    myselfHeadBtnLogin.setTextColor(Color.BLACK);
                    myselfHeadBtnLogin.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.BLACK));
                } else {
                    myselfMemberName.setTextColor(Color.WHITE);
                    myselfHeadWelcomeIn.setTextColor(Color.WHITE);

                    myselfHeadBtnLogin.setTextColor(Color.WHITE);
                    myselfHeadBtnLogin.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
                }
            }
        } else {
            // With no usable app info, only an exact "#FFFFFF" button color (case-sensitive) gives
            // a light gray header, anything else black; text stays white either way.
            if(TextUtils.equals(AppInfoUtils.getBtnColor(),"#FFFFFF")){
                topBgIv.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }else{
                topBgIv.setBackgroundColor(Color.BLACK);
            }

            myselfMemberName.setTextColor(Color.WHITE);
            myselfHeadWelcomeIn.setTextColor(Color.WHITE);

            myselfHeadBtnLogin.setTextColor(Color.WHITE);
            myselfHeadBtnLogin.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.WHITE));
        }
    }

    @Override
    public void setLang() {
        LogoBeanV5 bean = AppInfoUtils.getAppInfo(getContext());
        // Missing app info or data yields an empty app name, so the welcome text then shows alone
        // with no separator added.
        String appName = bean != null && bean.data != null ? bean.data.appName : "";
        myselfHeadWelcomeIn.setText(LanguageDaoUtils.getStrByFlag(getContext(), "welcome") + appName);
        myselfHeadBtnLogin.setText(LanguageDaoUtils.getStrByFlag(getContext(), "login_register"));
    }
}
