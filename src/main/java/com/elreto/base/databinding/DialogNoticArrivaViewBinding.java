/*
 * Typed access to the views of the arrival-notice dialog layout. A concrete subclass passes the
 * looked-up views to the constructor, which keeps them in public final fields. The static inflate
 * and bind methods create or attach a binding for dialog_notic_arriva_view. The overloads without
 * a component fill in DataBindingUtil's default component and hand off to the deprecated forms,
 * which call ViewDataBinding.
 */
package com.elreto.base.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;

/**
 * Typed holder for the views of dialog_notic_arriva_view, the arrival-notice dialog. The root
 * element has no id, so it is reached only through getRoot().
 */
public abstract class DialogNoticArrivaViewBinding extends ViewDataBinding {

    public final TextView btnSend;

    public final EditText etEmail;

    public final EditText etPhone;

    public final EditText etSmsCode;

    /**
     * The close button; only its id is used (as a TDialog click id), so it is kept as a View.
     */
    public final View ivClose;

    public final LinearLayout llCode;

    public final LinearLayout llMobile;

    public final TextView sendCode;

    public final TextView tvEmail;

    public final TextView tvHint;

    public final TextView tvName;

    public final TextView tvPhone;

    public final TextView tvPhoneCode;

    public final TextView tvTitle;

    /**
     * Parameter order must stay in step with the casts in the subclass's super call.
     */
    protected DialogNoticArrivaViewBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, TextView btnSend,
                                           EditText etEmail, EditText etPhone,
                                           EditText etSmsCode, View ivClose,
                                           LinearLayout llCode, LinearLayout llMobile,
                                           TextView sendCode, TextView tvEmail,
                                           TextView tvHint, TextView tvName,
                                           TextView tvPhone, TextView tvPhoneCode,
                                           TextView tvTitle) {
        // The base class keeps the component, the root view and the count of observable local
        // fields. These must be set before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.etSmsCode = etSmsCode;
        this.ivClose = ivClose;
        this.llCode = llCode;
        this.llMobile = llMobile;
        this.sendCode = sendCode;
        this.tvEmail = tvEmail;
        this.tvHint = tvHint;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvPhoneCode = tvPhoneCode;
        this.tvTitle = tvTitle;
    }

    /**
     * Same as the four-argument form with the default component. With attachToRoot false, root
     * only supplies the layout parameters and the view is not added to it.
     */
    public static DialogNoticArrivaViewBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoticArrivaViewBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                       boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding created for it. The explicit
        // type argument sets the returned type.
        return ViewDataBinding.<DialogNoticArrivaViewBinding>inflateInternal(inflater, R.layout.dialog_notic_arriva_view, root, attachToRoot, component);
    }

    /**
     * Has no parent, so layout_ attributes on the dialog's root element get no parent parameters
     * to apply to.
     */
    public static DialogNoticArrivaViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoticArrivaViewBinding inflate(LayoutInflater inflater, Object component) {
        // Passing null and false makes this the same as the four-argument form with no parent.
        return ViewDataBinding.<DialogNoticArrivaViewBinding>inflateInternal(inflater, R.layout.dialog_notic_arriva_view, null, false, component);
    }

    /**
     * The view must be the root of an inflated dialog_notic_arriva_view.
     */
    public static DialogNoticArrivaViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogNoticArrivaViewBinding bind(View view, Object component) {
        // The base bind finds the binding through the layout id, so the cast fails for a view from
        // another layout.
        return (DialogNoticArrivaViewBinding) bind(component, view, R.layout.dialog_notic_arriva_view);
    }
}
