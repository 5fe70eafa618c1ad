/*
 * Declares no members; the home presenter implements it for model callbacks.
 */
package com.elreto.ui.main.mvp.home;

public interface OnHomeModelListener {
}
