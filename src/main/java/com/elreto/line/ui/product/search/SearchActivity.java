/*
 * Concrete search entry screen: the inherited search flow calls toSearchResult with the typed
 * keyword and filter conditions, which opens the result screen, and setBottomView fills in the
 * shared bottom bar.
 */
package com.elreto.line.ui.product.search;

import android.content.Intent;

import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.line.R;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.search.ABLESearchActivityV2;

public class SearchActivity extends ABLESearchActivityV2 {

    @Override
    public void toSearchResult(String keyWord, SearchConditionBean conditionBean) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyWord);
        intent.putExtra("SearchConditionBean", conditionBean);
        startActivity(intent);
        // Must run right after startActivity so the slide-in pair applies to this transition.
        overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }
}
