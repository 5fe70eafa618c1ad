/*
 * Supplies the two hooks of ABLEMembershipCardFragment_toyota: the coupon list titled by the
 * language flag "coupon" with a slide, and MeActivity.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.member.MeActivity;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.ui.main.fragment.membershipcard.ABLEMembershipCardFragment_toyota;

public class MembershipCardFragment_toyota extends ABLEMembershipCardFragment_toyota {

    //跳转至优惠券
    @Override
    protected void StartToMyCoupon() {
        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
        // Same lookup as in MembershipCardFragment, so both coupon screens get the same
        // language-table title.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(getContext(), "coupon"));
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void toMe() {
        // Opens MeActivity with no extras and no transition.
        startActivity(new Intent(getActivity(), MeActivity.class));
    }
}
