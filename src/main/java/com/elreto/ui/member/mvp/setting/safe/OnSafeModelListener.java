/*
 * Callback through which the model hands parsed account-security content back to its caller.
 */
package com.elreto.ui.member.mvp.setting.safe;

import com.elreto.ui.member.bean.AccountSafeBean;

public interface OnSafeModelListener {
    void onGetSafeContentListener(AccountSafeBean accountSafeBean);
}
