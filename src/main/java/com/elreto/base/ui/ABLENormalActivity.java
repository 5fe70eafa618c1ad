package com.elreto.base.ui;

/**
 * Base of the plain module screens: the title-bar helpers (setNavigationBar, setEventTextBar,
 * setEventPicBar), the thisActivity field and setBottomView come from ABLENavigationActivity.
 * ABLENavigationActivity checks for this class to hide the title-bar menu button on these screens,
 * so the menu's jumps to home, cart and news have nowhere to start from here.
 */
public abstract class ABLENormalActivity extends ABLENavigationActivity {

    @Override
    protected void startToCart() {
    }

    @Override
    protected void startToMain(int type) {
    }

    @Override
    protected void startToNews() {
    }
}
