/*
 * Category tab hooks for the base category fragment. They open the list, search, scan and
 * search-result screens, and through the home activity they close this fragment or swap in another
 * CategoryFragment. closeFragment and turnToFragment act only when ABLEHomeActivity hosts the
 * fragment; in any other host they do nothing. Both pass TAB_MAIN_FRAGMENT_CATEGORY so the home
 * activity knows which tab to act on.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.line.R;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.SuitListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.product.search.SearchResultActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.elreto.ui.main.ABLEHomeActivity;
import com.elreto.ui.main.fragment.product.ABLECategoryFragment;
import com.elreto.ui.main.model.MainTabFragment;

public class CategoryFragment extends ABLECategoryFragment {

    private static final String TAG = "CategoryFragment";

    @Override
    protected void startToProductList(int type, String classId, String typeName) {
        Intent intent;
        // Type 1 ignores the given classId and typeName and opens the suit list with the fixed
        // classId "25" and a fixed title. Any other type opens the product list with the caller's
        // values. Both branches log the incoming classId, tagged 111 or 222, so the log shows
        // which branch ran.
        if (type == 1) {
            intent = new Intent(getContext(), SuitListActivity.class);
            intent.putExtra("classId", "25");
            intent.putExtra("typeName", "套裝");
            ABLELogUtils.e("m_tag_class", "111:" + classId);
        } else {
            intent = new Intent(getContext(), ProductListActivity.class);
            intent.putExtra("isProductListUI", true);
            intent.putExtra("classId", classId);
            intent.putExtra("typeName", typeName);
            ABLELogUtils.e("m_tag_class", "222:" + classId);
        }
        // The list is started through getContext() rather than the fragment, and the slide
        // animation is then set on the activity. Both calls need the fragment to be attached.
        getContext().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void closeFragment() {
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).closeFragment(MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY);
        }
    }

    @Override
    protected void turnToFragment(Bundle bundle) {
        // Passing CategoryFragment.class lets the home activity open another CategoryFragment that
        // carries the given bundle.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).turnToFragment(this, MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, CategoryFragment.class, bundle);
        }
    }

    @Override
    public void toCapture() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void startToSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toSixthWhatapp(String url) {
        ABLELogUtils.e("m_tag_", "跳轉地址為:" + url);
        // An empty URL is ignored. Otherwise the URL is opened with ACTION_VIEW, so the system
        // picks an app that handles it; if none exists, startActivity throws
        // ActivityNotFoundException.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    protected void startSixthToSearch(String classId, String className) {
        Intent intent = new Intent();
        // Unlike startToSearch, this opens search results directly, filtered by the class ID and
        // name, and with no transition animation.
        intent.setClass(getContext(), SearchResultActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("className", className);
        ABLELogUtils.e("m_tag_class", "分类界面传的分类ID为:" + classId);
        startActivity(intent);
    }
}
