/*
 * Listener type that the reset model accepts; it declares no methods.
 */
package com.elreto.ui.member.mvp.login.findpassword;

public interface OnFindPasswordModelListener {
}
