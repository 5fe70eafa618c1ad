/*
 * Drives the coupon center's outgoing navigation: a coupon item either opens a search on its id or
 * starts the purchase flow in BuyCouponActivity, which later hands off to CouponPayActivity. Main,
 * cart and news navigation goes through MenuUtils.
 */
package com.elreto.line.ui.member.coupon;

import android.content.Intent;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.line.ui.product.search.SearchResultActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.coupon.ABLEGetCouponCenterActivity;

public class GetCouponCenterActivity extends ABLEGetCouponCenterActivity {

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onGetCouponListSuccessListener(boolean b, CouponV5Bean bean) {

    }

    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    protected void toSearch(GetCouponBean.ItemsBean value) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        // The coupon's id is sent as the search "keyword", so the result screen searches by that
        // id rather than by text the user typed.
        intent.putExtra("keyword",value.id);
        startActivity(intent);
    }

    @Override
    protected void toBuyCoupon(GetCouponBean.ItemsBean value) {
        Intent intent = new Intent(this, BuyCouponActivity.class);
        // Passing the bean itself compiles only because ItemsBean is Serializable or Parcelable,
        // matching one of the putExtra overloads; the buy screen finds it under "CouponInfo".
        intent.putExtra("CouponInfo",value);
        startActivity(intent);
    }
}
