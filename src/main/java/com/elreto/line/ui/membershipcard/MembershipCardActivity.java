/*
 * Hosts the membership card screen. PublicBottomUtils builds the bottom bar, and taps on its home,
 * cart and news items go to MenuUtils with this activity as the context. initMembershipCard puts a
 * card fragment into membershipcard_frame_layout. The base activity decides when each of these
 * overrides is called.
 */
package com.elreto.line.ui.membershipcard;

import android.os.Bundle;
import android.text.TextUtils;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.MembershipCardFragment;
import com.elreto.line.ui.main.fragment.MembershipCardFragment_toyota;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.membershipcard.ABLEMembershipCardActivity;

public class MembershipCardActivity extends ABLEMembershipCardActivity {


    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    /**
     * 处理底部Main点击的事件的方法
     */
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }


    //处理底部购物车点击的事件的方法
    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }


    /**
     * 处理底部资讯点击的事件的方法
     */
    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    /**
     * 显示 会员卡页面
     */
    @Override
    public void initMembershipCard() {
        // The fragment chosen here depends only on two fixed strings. They differ, so the plain
        // MembershipCardFragment branch is the one that runs.
        if (TextUtils.equals("641", "766")){
            MembershipCardFragment_toyota membershipCardFragment_toyota = new MembershipCardFragment_toyota();
            // Both branches hand the fragment the same bundle, with "action" set to "activity".
            Bundle membershipBundle = new Bundle();
            membershipBundle.putString("action", "activity");
            membershipCardFragment_toyota.setArguments(membershipBundle);
            // replace, not add, so a repeated call swaps the card fragment instead of stacking a
            // second one in the frame.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.membershipcard_frame_layout, membershipCardFragment_toyota)
                    .commit();
        }else {
            MembershipCardFragment membershipCardFragment = new MembershipCardFragment();
            Bundle membershipBundle = new Bundle();
            membershipBundle.putString("action", "activity");
            membershipCardFragment.setArguments(membershipBundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.membershipcard_frame_layout, membershipCardFragment)
                    .commit();
        }
    }
}
