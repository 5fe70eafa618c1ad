/*
 * Shows an address picker in a dialog that spans the full width and sits at the bottom of the
 * screen. Both constructors run init, which builds an AddressSelector, uses its view as the dialog
 * content and sizes the window. The static show helpers build the dialog, pass the selection
 * listener to the selector and may replace its address provider. Two of them also set a language
 * before showing. Listeners can only be attached after construction, because the selector exists
 * only once init has run.
 */
package com.elreto.ui.buy.ziqu;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elreto.base.model.member.AddressProvider;
import com.elreto.ui.buy.R;

public class BottomDialog extends Dialog {

    /**
     * Created in init before anything else can use it, so it is never null once a constructor
     * returns.
     */
    private AddressSelector selector;

    private Activity activity;

    public BottomDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        init(activity, null);
    }

    /**
     * The provider given here reaches the selector at creation, before the window is sized.
     */
    public BottomDialog(Activity activity, int themeResId, AddressProvider addressProvider) {
        super(activity, themeResId);
        init(activity, addressProvider);
    }

    private void init(Activity activity, AddressProvider addressProvider) {
        this.activity = activity;

        selector = new AddressSelector(activity, addressProvider);
        View view = selector.getView();
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        try {
            // The height is 61.8% of the value from getSysHeight, truncated by the int cast; for
            // example 1920 gives 1186.56, which becomes 1186. If that call throws, the height
            // falls back to 256dp.
            layoutParams.height = (int)(AddressStaticUtils.getSysHeight(this.activity)*0.618f);
        } catch (Exception e) {
            layoutParams.height = AddressStaticUtils.dp2px(activity,256);
        }

        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListene) {
        selector.setOnAddressSelectedListener(onAddressSelectedListene);
    }

    public static BottomDialog show(Activity activity, AddressProvider addressProvider, OnAddressSelectedListener onAddressSelectedListener) {
        BottomDialog dialog = new BottomDialog(activity, R.style.bottom_dialog);
        dialog.selector.setOnAddressSelectedListener(onAddressSelectedListener);
        // When addressProvider is null, the selector keeps what the constructor gave it, which is
        // null for this overload.
        if (addressProvider != null) dialog.selector.setAddressProvider(addressProvider);
        dialog.show();
        return dialog;
    }

    /**
     * With two providers, provider goes into the constructor and a non-null addressProvider
     * replaces it afterwards, so addressProvider wins when both are given.
     */
    public static BottomDialog show(Activity activity, AddressProvider addressProvider, OnAddressSelectedListener onAddressSelectedListener, AddressProvider provider) {
        BottomDialog dialog = new BottomDialog(activity, R.style.bottom_dialog,provider);
        dialog.selector.setOnAddressSelectedListener(onAddressSelectedListener);
        if (addressProvider != null) dialog.selector.setAddressProvider(addressProvider);
        dialog.selector.setLang("");
        dialog.show();
        return dialog;
    }

    public static BottomDialog show(Activity activity, AddressProvider addressProvider, OnAddressSelectedListener onAddressSelectedListener, AddressProvider provider, String lang) {
        BottomDialog dialog = new BottomDialog(activity, R.style.bottom_dialog,provider);
        dialog.selector.setOnAddressSelectedListener(onAddressSelectedListener);
        if (addressProvider != null) dialog.selector.setAddressProvider(addressProvider);
        dialog.selector.setLang(lang);
        dialog.show();
        return dialog;
    }

}
