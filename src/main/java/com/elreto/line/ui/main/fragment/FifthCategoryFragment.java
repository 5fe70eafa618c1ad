/*
 * Hooks for the fifth category screen. Scan, search, product detail, buy-now checkout and the
 * arrival notice each open a screen or dialog, using the same intent keys as CartFragment, so the
 * target screens read both callers the same way.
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
import com.elreto.ui.main.fragment.product.ABLEFifthCategoryFragment;

import java.util.ArrayList;

public class FifthCategoryFragment extends ABLEFifthCategoryFragment {

    @Override
    public void toCapture() {
        startActivity(new Intent(getContext(), CaptureActivity.class));
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void toAddCar(String productId, String childId) {

    }

    @Override
    public void toCollect(String productId, String childId) {

    }

    @Override
    public void toLogin() {

    }

    @Override
    protected void startToSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void toProductDetail(String productId) {
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        // Detail receives a ProductDetailBody built from the ID and 0, not a bare ProductId; this
        // is the same form CartFragment sends.
        intent.putExtra("ProductDetailBody", new ProductDetailBody(productId, 0));
        startActivity(intent);
    }

    @Override
    public void onItemBuyNowClick(String productID, String childProductId) {
        // An empty product ID ignores the tap. Otherwise a one-entry list built from the product,
        // 1 and the child ID goes to order confirmation with isbuynow "1" and an empty
        // removeItemData. These are the same extras CartFragment sends on its buy-now path.
        if (!TextUtils.isEmpty(productID)) {
            ArrayList<ConfirmOrderProductIdsModel> list = new ArrayList<>();
            list.add(new ConfirmOrderProductIdsModel(productID, 1,childProductId));
            Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts",list);
            intent.putExtra("isbuynow","1");
            intent.putExtra("removeItemData","");
            startActivity(intent);
        }

    }

    @Override
    public void onItemArrivalNoticeClick(String productID, String childProductID, String productName, String productPic) {
        // Each tap builds and shows a new dialog from the product's IDs, name and picture, and the
        // fragment manager is passed in with them.
        new ArrivalNoticeDialog(getActivity(), getFragmentManager(), productID, childProductID, productName, productPic).showTDialog();
    }
}
