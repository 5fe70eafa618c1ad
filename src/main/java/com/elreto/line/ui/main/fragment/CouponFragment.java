/*
 * Coupon tab hooks: going to main asks the home activity to select its home tab, and tapping a
 * coupon sends the item and its position to the description screen.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.line.ui.member.coupon.CouponDescriptionActivity;
import com.elreto.ui.main.ABLEHomeActivity;
import com.elreto.ui.main.fragment.coupon.ABLECouponFragment;

public class CouponFragment extends ABLECouponFragment {
    /**
     * The host activity is cast to ABLEHomeActivity, so this fragment must be hosted by it when
     * this runs.
     */
    @Override
    protected void startToMain() {
        ((ABLEHomeActivity) getActivity()).onTabSelectedHome();
    }

    @Override
    public void toCouponDescription(CouponV5Bean.CouponItems couponItems, int position) {
        Intent intent = new Intent(getContext(), CouponDescriptionActivity.class);
        intent.putExtra("CouponItems", couponItems);
        // The position argument is passed on unchanged as vpPosition.
        intent.putExtra("vpPosition",position);
        getActivity().startActivity(intent);
    }
}
