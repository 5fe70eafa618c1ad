package com.elreto.base.basefragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of every fragment. It inflates the layout named by setLayoutId() into mRootView, then runs
 * initImmersionBar() and initView() once the view exists. Unlike a lazy fragment, the setup runs as
 * soon as the view is created, whether the fragment is visible or not.
 */
public abstract class BaseNoLazyFragment extends Fragment {

    /**
     * The inflated layout. Subclasses look their views up through it.
     */
    protected View mRootView;

    /**
     * Status-bar helper of the host activity. It is created before initImmersionBar() runs, so an
     * override that skips super.initImmersionBar() can still use it.
     */
    protected ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayoutId() is called once per view creation; some subclasses register EventBus there.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(getActivity());
        // The bar is set up before initView, the same order as the sibling BaseActivity.
        initImmersionBar();
        initView();
    }

    /**
     * Layout resource inflated into mRootView.
     */
    protected abstract int setLayoutId();

    /**
     * Default status-bar setup. Subclasses call super first, then style their own title bar
     * through mImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar.keyboardEnable(true).init();
    }

    /**
     * Finds views in mRootView and starts loading.
     */
    protected abstract void initView();
}
