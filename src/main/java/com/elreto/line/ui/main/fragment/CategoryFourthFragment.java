/*
 * Navigation hooks for the fourth category screen: the base fragment calls these to open the
 * product list, search, product detail or a web link, and each builds an Intent with the extras
 * the target reads.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.ui.main.fragment.product.ABLEFourthCategoryFragment;

public class CategoryFourthFragment extends ABLEFourthCategoryFragment {

    @Override
    protected void startToProductList(String classId, String typeName) {
        Intent intent = new Intent(getContext(), ProductListActivity.class);
        // Every product-list launch in these fragments sets isProductListUI to true; classId picks
        // the category and typeName goes along with it.
        intent.putExtra("isProductListUI", true);
        intent.putExtra("classId", classId);
        intent.putExtra("typeName", typeName);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToProductDetail(String productId) {
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        // Detail is opened here with a bare ProductId, not the ProductDetailBody that CartFragment
        // and FifthCategoryFragment send, and without the slide animation.
        intent.putExtra("ProductId", productId);
        startActivity(intent);
    }

    @Override
    public void onLinkClick(String link) {
        Intent intent = new Intent(getContext(), LinkWebActivity.class);
        intent.putExtra("link", link);
        startActivity(intent);
    }
}
