package com.elreto.base.ui;

/**
 * Base of the plain module screens. It adds nothing to ABLENavigationActivity: the title-bar
 * helpers (setNavigationBar, setEventTextBar, setEventPicBar), the thisActivity field and the
 * navigation hooks (setBottomView, startToCart, startToMain, startToNews) all come from there.
 * ABLENavigationActivity checks for this class to hide the title-bar menu button on these screens.
 */
public abstract class ABLENormalActivity extends ABLENavigationActivity {
}
