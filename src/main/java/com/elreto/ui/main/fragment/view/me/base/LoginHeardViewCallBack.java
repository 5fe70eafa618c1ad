/*
 * Two-method callback that LoginHeardView subclasses receive through setCallBack.
 */
package com.elreto.ui.main.fragment.view.me.base;

public interface LoginHeardViewCallBack {
    void toLogin();

    void toMember();
}
