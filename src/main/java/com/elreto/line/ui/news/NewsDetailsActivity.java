/*
 * News detail screen that only adds the shared bottom bar, built by a new PublicBottomUtils; the
 * rest comes from ABLENewsDetailsActivity.
 */
package com.elreto.line.ui.news;

import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.news.ABLENewsDetailsActivity;

public class NewsDetailsActivity extends ABLENewsDetailsActivity {
    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
