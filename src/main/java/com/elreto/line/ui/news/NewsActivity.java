/*
 * News list screen. It builds the shared bottom bar, and in initFragment it puts a NewsFragment
 * into news_frame_layout with "action" set to "activity".
 */
package com.elreto.line.ui.news;

import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.NewsFragment;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.news.ABLENewsActivity;

public class NewsActivity extends ABLENewsActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    protected void initFragment() {
        NewsFragment newsFragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", "activity");
        newsFragment.setArguments(bundle);
        // replace keeps a single news fragment in the frame even if initFragment runs more than
        // once.
        getSupportFragmentManager().beginTransaction().replace(R.id.news_frame_layout, newsFragment).commit();
    }


}
