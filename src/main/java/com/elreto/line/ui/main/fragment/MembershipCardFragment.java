/*
 * Supplies the two navigation hooks of ABLEMembershipCardFragment: the coupon list, titled from
 * the language table under the flag "coupon", and the login screen.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;

import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.ui.main.fragment.membershipcard.ABLEMembershipCardFragment;

public class MembershipCardFragment extends ABLEMembershipCardFragment {

    //跳转至优惠券
    @Override
    protected void StartToMyCoupon() {
        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
        // No title arrives as a parameter, so it is looked up by the "coupon" flag on every call.
        intent.putExtra("title", LanguageDaoUtils.getStrByFlag(getContext(), "coupon"));
        startActivity(intent);
        getActivity().overridePendingTransition(com.elreto.line.R.anim.right_to_left, com.elreto.line.R.anim.left_to_left);
    }

    //跳转至登陆
    @Override
    public void toLogin() {
        // Starts without a transition, unlike HomeFragment.toLogin.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

}
