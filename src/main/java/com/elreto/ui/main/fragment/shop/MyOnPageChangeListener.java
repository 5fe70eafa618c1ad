/*
 * Lets page listeners override only onPageScrolled; page selection and scroll-state changes do
 * nothing here.
 */
package com.elreto.ui.main.fragment.shop;

import android.support.v4.view.ViewPager;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public abstract void onPageScrolled(int i, float v, int i1);

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
