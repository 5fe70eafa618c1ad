/*
 * Opens the news category, search and detail screens, each followed by a slide transition.
 * Category navigation picks its animation pair from the inherited action field, while search and
 * details always use the right_to_left pair. The detail screen receives the clicked item itself as
 * an extra.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.line.R;
import com.elreto.line.ui.news.NewsCategoryActivity;
import com.elreto.line.ui.news.NewsDetailsActivity;
import com.elreto.line.ui.news.NewsSearchActivity;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.elreto.ui.main.fragment.news.ABLENewsFragment;

public class NewsFragment extends ABLENewsFragment {
    @Override
    public void startToNewsCategory() {
        Intent typeInt = new Intent(getActivity(), NewsCategoryActivity.class);
        startActivity(typeInt);
        // overridePendingTransition has to follow startActivity to apply to this launch.
        // "activity" selects the right_to_left pair, and any other value, including null, selects
        // the left_to_right pair.
        if (TextUtils.equals("activity", action)) {
            getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
        } else {
            getActivity().overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
        }
    }

    @Override
    public void startToNewsSearch() {
        Intent searchInt = new Intent(getActivity(), NewsSearchActivity.class);
        startActivity(searchInt);
        getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }

    @Override
    public void startToNewsDetails(NewsResponseBean.NewsItemBean item) {
        Intent toDetailsInt = new Intent(getActivity(), NewsDetailsActivity.class);
        toDetailsInt.putExtra("NewsItemBean", item);
        startActivity(toDetailsInt);
        getActivity().overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }
}
