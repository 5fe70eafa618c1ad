/*
 * Fills in hooks for the inherited ShouCang product list. Detail opens ProductDetailActivity,
 * buy-now builds a one-item order for ConfirmOrderActivity, arrival notice shows a dialog, and the
 * bottom view comes from PublicBottomUtils.
 */
package com.elreto.line.ui.product;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.util.dialog.ArrivalNoticeDialog;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLEShouCangProductListActicity;

import java.util.ArrayList;

public class ShouCangProductListActicity extends ABLEShouCangProductListActicity {


    @Override
    public void toLogin() {

    }

    @Override
    protected void toProductDetail(String ProductId) {
        // Unlike ProductListActivity, no slide animation is applied after opening detail, so the
        // default transition is used.
        Intent intent=new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody",new ProductDetailBody(ProductId, 0));
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toAddCar(String ProductId, String pOSProductIdJson) {

    }

    @Override
    public void toCollect(String ProductId, String pOSProductIdJson) {

    }

    @Override
    public void onItemBuyNowClick(String NameId, String ColorId) {
        // Null or empty NameId is ignored. Otherwise a single model with quantity 1 is wrapped in
        // a list, because ConfirmOrderActivity takes a list under posChildProducts.
        if (!TextUtils.isEmpty(NameId)){
            ArrayList<ConfirmOrderProductIdsModel> lists=new ArrayList<>();

            ConfirmOrderProductIdsModel model=new ConfirmOrderProductIdsModel(NameId,1,ColorId);

            lists.add(model);

            Intent intent=new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("posChildProducts",lists);
            intent.putExtra("isbuynow","1");
            intent.putExtra("removeItemData","");
            startActivity(intent);
        }
    }

    @Override
    public void onItemArrivalNoticeClick(String nameId, String typeJson, String colorImageUrl, String typeName) {
        // The type JSON and image URL are handed straight to the dialog without being parsed here.
        new ArrivalNoticeDialog(this,getSupportFragmentManager(),nameId,typeJson,colorImageUrl,typeName).showTDialog();
    }

}
