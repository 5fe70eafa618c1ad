/*
 * Declares no members; the home presenter stores one as its view.
 */
package com.elreto.ui.main.mvp.home;

public interface HomeView {
}
