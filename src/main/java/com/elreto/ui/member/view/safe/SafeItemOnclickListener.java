/*
 * Callback that receives the SafeItemBean of a tapped item row.
 */
package com.elreto.ui.member.view.safe;

import com.elreto.ui.member.bean.SafeItemBean;

public interface SafeItemOnclickListener {
    void onSafeItemOnclickListener(SafeItemBean safeItemBean);
}
