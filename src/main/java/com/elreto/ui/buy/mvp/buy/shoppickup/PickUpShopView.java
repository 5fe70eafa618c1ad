/*
 * Receives the outcome of the pickup-shop request from its presenter: either success with an ok
 * flag, or failure.
 */
package com.elreto.ui.buy.mvp.buy.shoppickup;

import com.elreto.base.model.ShopPickupBean;

public interface PickUpShopView {

    public void onShopPickupSuccessListener(boolean isOk,ShopPickupBean pickupBean);

    public void onShopPickupFailListener();
}
