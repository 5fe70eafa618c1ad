/*
 * Requests the pickup-shop list for a product and address, and passes the result to the attached
 * view. Both callbacks check the view for null first, so a presenter built with a null view just
 * ignores responses.
 */
package com.elreto.ui.buy.mvp.buy.shoppickup;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.util.AllRequestUtils2;

public class PickUpShopPresenter {

    private PickUpShopView pView;

    public PickUpShopPresenter(PickUpShopView pView){
        this.pView = pView;
    }

    public void onGetPickUpShopList(Activity activity,String posChildProduct,String addressId){
        // A null or empty product value is sent as an empty string; addressId is passed through
        // unchanged.
        posChildProduct = TextUtils.isEmpty(posChildProduct) ? "" : posChildProduct;
        new AllRequestUtils2().getNewShopPickup(activity, posChildProduct, addressId, new AllRequestUtils2.RequestCallBack<ShopPickupBean>() {
            @Override
            public void successListener(boolean isOk, ShopPickupBean object) {
                if (pView != null){
                    pView.onShopPickupSuccessListener(isOk,object);
                }
            }

            @Override
            public void failListener() {
                if (pView != null){
                    pView.onShopPickupFailListener();
                }
            }
        });
    }
}
