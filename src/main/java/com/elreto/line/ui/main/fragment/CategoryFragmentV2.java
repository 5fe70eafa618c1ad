/*
 * Navigation hooks for the second-style category fragment, shaped like CategoryFragment's:
 * launches for the product list, search and scan, plus close and swap requests. Those requests
 * reach the home activity only when it hosts this fragment. Every product-list launch goes to
 * ProductListActivity with the caller's class ID and name, and the type argument is never read.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.elreto.ui.main.ABLEHomeActivity;
import com.elreto.ui.main.fragment.product.ABLESecondCategoryFragment;
import com.elreto.ui.main.model.MainTabFragment;

public class CategoryFragmentV2 extends ABLESecondCategoryFragment {

    private static final String TAG = "CategoryFragment";

    @Override
    protected void startToProductList(int type, String classId, String typeName) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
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
        // The class literal is CategoryFragmentV2, so a swap opens another instance of this
        // variant, not the base CategoryFragment.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).turnToFragment(this, MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, CategoryFragmentV2.class, bundle);
        }
    }

    @Override
    public void toCapture() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        // Scan uses a fade transition, while the list and search screens use the right-to-left
        // slide.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void startToSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toSixthWhatapp(String url) {
    }
}
