/*
 * Abstract FrameLayout base whose three constructors all call initView; building the UI, taking
 * the callback, refreshing language and member info, and recycling the QR bitmap are left to
 * subclasses.
 */
package com.elreto.ui.main.fragment.view.me.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class LoginHeardView extends FrameLayout {

    public LoginHeardView(Context context) {
        super(context);
        // initView runs before the subclass constructor body and its field initializers, so
        // implementations cannot rely on their own initialized fields.
        initView();
    }

    public LoginHeardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginHeardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public abstract void initView();

    public abstract void setCallBack(LoginHeardViewCallBack callBack);

    /**
     * 切换语言的时候，回调此方法
     */
    public abstract void setLang();

    /**
     * 个人信息更新之后设置个人基础信息
     */
    public abstract void setMemberInfo();

    /**
     * 个人信息更新之后，设置个人信息UI
     */
    public abstract void setMemberInfoUi();

    public abstract void recycleQrcodeBitmap();
}
