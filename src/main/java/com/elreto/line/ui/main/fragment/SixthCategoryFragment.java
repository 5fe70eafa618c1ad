/*
 * Supplies the navigation behind a product category screen: product details, two search variants,
 * buy-now checkout, arrival notices and the code scanner. Each handler turns ids from the list
 * into intent extras or a dialog, then starts the target screen from this fragment's context.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.R;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.zxing.CaptureActivity;
import com.elreto.ui.main.fragment.product.ABLESixthCategoryFragment;

import java.util.ArrayList;

public class SixthCategoryFragment extends ABLESixthCategoryFragment {
    @Override
    protected void toProductDetail(String productId) {
        Intent productDetailInt = new Intent(getContext(), ProductDetailActivity.class);
        // Only the product id comes from the list; the second constructor argument is always 0
        // here.
        productDetailInt.putExtra("ProductDetailBody",
                new ProductDetailBody(productId, 0));
        startActivity(productDetailInt);
    }

    @Override
    protected void startToSearch() {
        Intent searchInt = new Intent(getContext(), SearchActivity.class);
        startActivity(searchInt);
    }

    @Override
    protected void startToBlackSearch() {
        Intent searchInt = new Intent(getContext(), SearchActivity.class);
        // The search_type extra tells this search apart from startToSearch, which passes no
        // extras.
        searchInt.putExtra("search_type", "classify_search");
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
        startActivity(searchInt);
    }

    @Override
    public void onItemBuyNowClick(String productId, String skuId) {
        // A null or empty productId ends the call without opening checkout. skuId is passed on
        // unchecked.
        if(!TextUtils.isEmpty(productId)) {
            // Checkout takes a list of products, so a single buy-now item is wrapped in a
            // one-element list, with the middle constructor argument fixed at 1.
            ArrayList<ConfirmOrderProductIdsModel> posChildProductslist = new ArrayList<>();
            ConfirmOrderProductIdsModel productIdsModel = new ConfirmOrderProductIdsModel(productId, 1, skuId);
            posChildProductslist.add(productIdsModel);
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts", posChildProductslist);
            intent.putExtra("isbuynow", "1");
            intent.putExtra("removeItemData","");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String productId, String skuId, String storeId, String comId) {
        // The dialog gets the activity, the fragment manager and all four ids unchecked, and is
        // shown at once.
        new ArrivalNoticeDialog(getActivity(),getFragmentManager(),productId,skuId,storeId,comId).showTDialog();
    }

    @Override
    public void toCollect(String mainProductId, String skuId) {

    }

    @Override
    public void toAddCar(String id, String skuId) {

    }

    @Override
    public void toLogin() {

    }

    @Override
    public void toCapture() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        // The fade pair is set right after startActivity, where Android applies
        // overridePendingTransition to the new screen.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
