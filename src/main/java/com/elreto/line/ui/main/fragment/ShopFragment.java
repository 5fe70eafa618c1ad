/*
 * Opens the store detail screen for a tapped store, handing the store object over as the "store"
 * extra.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.line.ui.shop.ShopDetailActivity;
import com.elreto.ui.main.fragment.bean.StoresLocationBean;
import com.elreto.ui.main.fragment.shop.ABLEShopFragmentV2;

public class ShopFragment extends ABLEShopFragmentV2 {
    @Override
    public void toDetail(StoresLocationBean.Stores store) {
        Intent shopDetailsInt = new Intent(getContext(), ShopDetailActivity.class);
        shopDetailsInt.putExtra("store", store);
        startActivity(shopDetailsInt);
    }
}
