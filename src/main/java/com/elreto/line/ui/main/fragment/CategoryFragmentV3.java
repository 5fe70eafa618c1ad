/*
 * Navigation hooks for the third-style category fragment. They match CategoryFragmentV2, except
 * that the product-list hook takes no type argument and there is no external-link hook. Close and
 * swap requests reach the home activity only when it hosts this fragment, and both name the
 * category tab.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.elreto.ui.main.ABLEHomeActivity;
import com.elreto.ui.main.fragment.product.ABLEThirdCategoryFragmentV2;
import com.elreto.ui.main.model.MainTabFragment;

public class CategoryFragmentV3 extends ABLEThirdCategoryFragmentV2 {

    private static final String TAG = "CategoryFragment";

    @Override
    protected void startToProductList(String classId, String typeName) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        // getContext() starts the list and getActivity() sets the animation, so both must be
        // non-null; the fragment has to be attached when the base calls this hook.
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
        // Swapping passes CategoryFragmentV3.class, so the new fragment is again this variant, set
        // up by the bundle.
        if (getActivity() instanceof ABLEHomeActivity) {
            ((ABLEHomeActivity) getActivity()).turnToFragment(this, MainTabFragment.TAB_MAIN_FRAGMENT_CATEGORY, CategoryFragmentV3.class, bundle);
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
}
