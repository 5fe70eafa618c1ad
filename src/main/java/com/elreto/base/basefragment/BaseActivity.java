/*
 * Runs a fixed setup sequence in onCreate. It inflates the subclass layout, applies ImmersionBar
 * with a transparent navigation bar, then calls initData, initView and setListener in that order.
 */
package com.elreto.base.basefragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elreto.base.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    protected String mTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout is set before the hooks run so initView can find its views. initData comes
        // first so its data is ready when views are filled.
        setContentView(getLayoutId());

        initImmersionBar();
        initData();
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.transparent)
                .init();
    }

    protected abstract int getLayoutId();

    protected void initData() {

    }

    protected void initView() {
    }

    protected void setListener() {
    }
}
