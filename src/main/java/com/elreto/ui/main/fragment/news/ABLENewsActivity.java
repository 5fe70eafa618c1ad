/*
 * Abstract news screen base that supplies the news layout and leaves view setup empty for
 * subclasses to fill.
 */
package com.elreto.ui.main.fragment.news;

import com.elreto.base.ui.ABLEFragmentActivity;
import com.elreto.ui.main.fragment.R;

public abstract class ABLENewsActivity extends ABLEFragmentActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.able_activity_news;
    }

    @Override
    protected void initViews() {

    }

}
