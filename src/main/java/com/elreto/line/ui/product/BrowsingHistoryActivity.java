/*
 * Hosts the inherited browsing history list and supplies where its actions lead. Tapping an item
 * opens ProductDetailActivity with a ProductDetailBody for that product. Buy-now packs one item
 * into a one-element list and opens ConfirmOrderActivity in buy-now mode. The arrival-notice
 * action shows an ArrivalNoticeDialog. The menu and bottom-bar hooks delegate to MenuUtils and
 * PublicBottomUtils, as in the other screens.
 */
package com.elreto.line.ui.product;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLEBrowsingHistoryActivityV2;

import java.util.ArrayList;

public class BrowsingHistoryActivity extends ABLEBrowsingHistoryActivityV2 {

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(BrowsingHistoryActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(BrowsingHistoryActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(BrowsingHistoryActivity.this);
    }

    @Override
    public void toLogin() {

    }

    @Override
    public void toAddCar(String eshopProdId, String productId) {

    }

    @Override
    public void toCollect(String eshopProdId, String productId) {

    }

    @Override
    protected void toProductDetail(String productId) {
        Intent intent=new Intent(BrowsingHistoryActivity.this, ProductDetailActivity.class);
        // The body is built as (productId, 0), the same shape CompareActivity and
        // ProductDetailActivity.toProductDetail use. Gift details use ("0", numeric id) instead.
        intent.putExtra("ProductDetailBody",new ProductDetailBody(productId,0));
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(BrowsingHistoryActivity.this);
    }

    @Override
    public void onItemBuyNowClick(String eShopProductId, String posChildProductId) {
        // A null or empty eShopProductId makes the tap do nothing. posChildProductId is not
        // checked.
        if (!TextUtils.isEmpty(eShopProductId)) {
            ArrayList<ConfirmOrderProductIdsModel> productIds = new ArrayList<>();
            // Quantity is fixed at 1, so buy-now always orders a single unit of the tapped
            // product.
            ConfirmOrderProductIdsModel confirmOrderProductIdsModel = new ConfirmOrderProductIdsModel(eShopProductId, 1, posChildProductId);
            productIds.add(confirmOrderProductIdsModel);
            Intent intent = new Intent(BrowsingHistoryActivity.this, ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts", productIds);
            // isbuynow is the string "1", not a boolean, and removeItemData is an empty string.
            // This matches the extras that ProductDetailActivity.onItemBuyNowClick sends.
            intent.putExtra("isbuynow", "1");
            intent.putExtra("removeItemData", "");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String eShopProductId, String productId, String productUniqueId, String productName) {
      // The four identifiers go to the dialog unchanged, along with the support fragment manager,
      // and the dialog is shown at once.
      new ArrivalNoticeDialog(BrowsingHistoryActivity.this, getSupportFragmentManager(), eShopProductId, productId, productUniqueId, productName).showTDialog();
    }
}
