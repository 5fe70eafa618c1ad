/*
 * Maps each entry of the "me" page from ABLEMeFragmentV4_model_2 to its activity, mostly
 * forwarding the caller's title under "title" and sliding in from the right. startToMember fills
 * an empty title from the inherited meModule by the "MyProfile" typeEnum. startToOrder fills an
 * empty title by the "OrderAll" typeEnum, but loads the module through MeFragmentModuleUtils
 * instead, and it sends no "topTitle". Several entries (link web, favourites, love, history, shop,
 * message, receipt, coupon centre) start their screens without a transition.
 */
package com.elreto.line.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.line.R;
import com.elreto.line.ui.member.address.AddressListActivity;
import com.elreto.line.ui.member.collection.LoveClassActivity;
import com.elreto.line.ui.member.coupon.GetCouponCenterActivity;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.member.information.MemberActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.message.NewsCenterActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.line.ui.member.shopcart.CartActivity;
import com.elreto.line.ui.membershipcard.MembershipCardActivity;
import com.elreto.line.ui.message.MessageActivity;
import com.elreto.line.ui.news.NewsActivity;
import com.elreto.line.ui.product.BrowsingHistoryActivity;
import com.elreto.line.ui.product.ShouCangProductListActicity;
import com.elreto.line.ui.receipt.ReceiptActivity;
import com.elreto.line.ui.setting.SettingActivity;
import com.elreto.line.ui.shop.ShopActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.me.ABLEMeFragmentV4_model_2;

import java.util.ArrayList;

public class MeFragment_model_2 extends ABLEMeFragmentV4_model_2 {

    //跳转至导航栏中设置
    @Override
    protected void startToSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至登录页面
    @Override
    protected void startToLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至网页
    @Override
    public void toLinkWeb(String title, String link) {
        // Sends both title and link to LinkWebActivity with no transition, the same as the model_1
        // version.
        Intent linkIntent = new Intent(getContext(), LinkWebActivity.class);
        linkIntent.putExtra("title", title);
        linkIntent.putExtra("link", link);
        startActivity(linkIntent);
    }

    //跳转至消息中心
    @Override
    protected void startToNewsCenter() {
        startActivity(new Intent(getActivity(), NewsCenterActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);

    }

    //跳转至更新个人档案
    @Override
    protected void startToMember(String title) {
        // Only a null or empty title triggers the search; the first "MyProfile" entry's name wins,
        // and a null meModule, data or moduleList leaves the title as passed.
        if (TextUtils.isEmpty(title)) {
            if (meModule != null && meModule.data != null && meModule.data.moduleList != null) {
                for (int i = 0; i < meModule.data.moduleList.size(); i++) {
                    if (TextUtils.equals("MyProfile", meModule.data.moduleList.get(i).typeEnum)) {
                        title = meModule.data.moduleList.get(i).name;
                        break;
                    }
                }
            }
        }
        Intent intent = new Intent(getActivity(), MemberActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至地址薄
    @Override
    protected void startToAddress(String title) {
        Intent intent = new Intent(getActivity(), AddressListActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至我的优惠券
    @Override
    protected void StartToMyCoupon(String title) {
        Intent intent = new Intent(getActivity(), MyCouponActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至顾客购物车
    @Override
    protected void startToCart() {
        startActivity(new Intent(getActivity(), CartActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至新闻中心
    @Override
    protected void startToNews(String title) {
        startActivity(new Intent(getActivity(), NewsActivity.class));
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至会员卡
    @Override
    protected void startToMembershipCard(String title) {
        Intent intent = new Intent(getActivity(), MembershipCardActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //跳转至收藏产品页面
    @Override
    protected void startToShoucang(String title) {
        Intent intent = new Intent(getActivity(), ShouCangProductListActicity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //跳转至爱心分类
    @Override
    protected void startToLove() {
        // Started from getContext() with no extras, unlike its neighbours.
        startActivity(new Intent(getContext(), LoveClassActivity.class));
    }

    //跳转至浏览记录
    @Override
    protected void startBrowsingHistory(String title) {
        Intent intent = new Intent(getActivity(), BrowsingHistoryActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //跳转至商店
    @Override
    protected void startShop(String title) {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //跳转至消息
    @Override
    protected void startMessage(String title) {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //跳转至收据
    @Override
    protected void startReceipt(String title) {
        Intent intent = new Intent(getActivity(), ReceiptActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //跳转至订单列表，title为空时取全部订单模块名称
    @Override
    protected void startToOrder(int status, String title, ArrayList<String> activitiveOrder) {
        // The module is fetched from MeFragmentModuleUtils on every call rather than from the
        // inherited meModule field, so this fallback and the one in startToMember read from
        // different sources.
        MeModuleV5 meModel = MeFragmentModuleUtils.getMeModule(getContext());
        // Example: an empty title with a moduleList entry {typeEnum "OrderAll", name "All orders"}
        // sends "All orders"; with no such entry the title stays null or empty.
        if (TextUtils.isEmpty(title)) {
            if (meModel != null && meModel.data != null && meModel.data.moduleList != null) {
                for (int i = 0; i < meModel.data.moduleList.size(); i++) {
                    if (TextUtils.equals("OrderAll", meModel.data.moduleList.get(i).typeEnum)) {
                        title = meModel.data.moduleList.get(i).name;
                        break;
                    }
                }
            }
        }
        // Logs the status at error level under the tag "m_tag_order_" on every call.
        ABLELogUtils.e("m_tag_order_","MeFragment_model_2-訂單狀態為:"+status);
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("orderState", status);
        // Only the title is sent; the "topTitle" extra that model_1 adds is absent here.
        intent.putExtra("title",title);
        intent.putExtra("orderList", activitiveOrder);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    //领取优惠券时
    @Override
    public void onGetRemainTipsListener(boolean isSuccess, OrderRemainTipsBean orderRemainTipsBean) {
    }

    //领取优惠券时
    @Override
    public void toGetCouponCenter(String title) {
        startActivity(new Intent(getActivity(), GetCouponCenterActivity.class));
    }


}
