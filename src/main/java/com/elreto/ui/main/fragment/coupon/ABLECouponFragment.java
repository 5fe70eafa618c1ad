/*
 * Hosts the coupon list as three tabs (Unused, Used, Expired) in a ViewPager fed by CouponAdapter.
 * With the argument action equal to "activity", it hides its own header and skips the immersion
 * bar and coupon title bar. It registers with EventBus when its layout id is requested and
 * unregisters in onDestroyView; login, scan, language, currency and refresh events rebuild the
 * adapter through init, and the selected tab is kept. Adapter callbacks either open the QR dialog
 * or go to the abstract toCouponDescription. The static onDonationCoupon shortens a coupon URL
 * through a POST request and opens the system share chooser with it.
 */
package com.elreto.ui.main.fragment.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.eventbus.ChangeCurrencyEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.ConponRefreshEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.ScanAddCoupon;
import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.DonationCouponBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.dialog.UseCouponQrCodeUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.coupon.CouponAdapter;
import com.elreto.ui.main.fragment.adapter.coupon.CouponListAdapterV2;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLECouponFragment extends ABLEBaseFragment implements CouponListAdapterV2.onClickCouponListener {

    ViewPager viewPager;
    TabLayout couponTabLayout;
    TextView cartFragmentHeadTitle;
    /**
     * Updated by the page listener and applied again in init, so a rebuilt adapter opens on the
     * tab the user last chose.
     */
    private int curentPos = 0;
    /**
     * Built by setLang, which must run before init because the adapter takes these titles when it
     * is created.
     */
    private String[] title;
    private static final String TAG = "tag_优惠券——ABLECouponFragment";
    /**
     * Only the value "activity" changes behaviour; null or any other value leaves the header and
     * title bar in place.
     */
    public String action;
    RelativeLayout couponViewRoot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments returns null when no arguments were set; the resulting exception is
            // caught and action stays null.
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this fragment with EventBus while giving the layout id; onDestroyView holds the
     * matching unregister.
     */
    @Override
    protected int setLayoutId() {
        //注册事件
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_coupon;
    }

    @Override
    protected void initImmersionBar() {
        // The immersion bar and coupon title bar are set up only when the fragment is not hosted
        // with action "activity".
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            setCouponBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout));
        }
    }

    @Override
    protected void initView() {
        if (TextUtils.equals("activity", action)) {
            mRootView.findViewById(R.id.coupon_head_layout).setVisibility(View.GONE);
        }
        cartFragmentHeadTitle =  mRootView.findViewById(R.id.cart_fragment_head_title);
        couponTabLayout = mRootView.findViewById(R.id.coupon_tab_layout);
        //滑动汇总
        viewPager = mRootView.findViewById(R.id.view_pager);
        // A limit of 2 keeps all three tab pages alive, since no page is more than two away from
        // the current one.
        viewPager.setOffscreenPageLimit(2);
        couponViewRoot = mRootView.findViewById(R.id.coupon_view_root);
        setIcon();
        setLang();
        init();
    }

    private void setIcon(){
        couponTabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        couponTabLayout.setTabTextColors(Color.GRAY,Color.parseColor(AppInfoUtils.getButtonColor()));
        couponTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // A new adapter is created on every call, so each event that calls init reloads all pages
        // with the current titles.
        CouponAdapter couponAdapter = new CouponAdapter(getContext(), title, this);
        viewPager.setAdapter(couponAdapter);
        viewPager.setOffscreenPageLimit(2);
        couponTabLayout.setupWithViewPager(viewPager);
        // Goes to the saved tab without the scroll animation, so a rebuild does not visibly slide.
        viewPager.setCurrentItem(curentPos, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                curentPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public abstract void toCouponDescription(CouponV5Bean.CouponItems couponItems,int position);

    @Override
    public void onNowUse(CouponV5Bean.CouponItems couponItems) {
        // Coupons with hasPos 1 open the QR confirm dialog with their barcode, the same dialog the
        // description screen uses.
        if (couponItems.hasPos == 1) {
            UseCouponQrCodeUtils instance = UseCouponQrCodeUtils.getInstance();
            instance.showConfirmDialog(getActivity(),couponItems.barcode);
        } else {
            if (!TextUtils.isEmpty(couponItems.giftGiveUrl)) {
            }
        }
    }

    @Override
    public void onUseDesc(CouponV5Bean.CouponItems couponItems,int position) {
        // Passes the tapped coupon and its position to the subclass, which decides how to show the
        // details.
        toCouponDescription(couponItems,position);
    }

    private void setLang(){
        cartFragmentHeadTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "coupon"));
        // The order sets the tab order: index 0 is Unused, 1 Used and 2 Expired.
        title = new String[]{LanguageDaoUtils.getStrByFlag(getContext(), "Unused"), LanguageDaoUtils.getStrByFlag(getContext(), "Used"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Expired")};
    }

    protected abstract void startToMain();

    //实现EventBus里的方法执行
    @Subscribe
    public void onEvent(LoginEvent mInfo) {
        // Each of these subscribers rebuilds the pager, so the lists reload after the change the
        // event reports.
        init();
    }

    @Subscribe
    public void onEvent(ScanAddCoupon scanAddCoupon) {
        init();
    }

    @Subscribe
    public void onEvent(ChangeLanguageEvent changeLanguageEvent) {
        // setLang runs before init so the new adapter gets the tab titles in the new language.
        setLang();
        init();
    }

    @Subscribe
    public void onEvent(ChangeCurrencyEvent changeCurrencyEvent) {
        init();
    }

    @Subscribe
    public void onEvent(ConponRefreshEvent conponRefreshEvent) {
        init();
    }

    /**
     * 捐赠优惠券
     */
    public static void onDonationCoupon(final Context context, String couponTitle, String couponUrl) {
        // Sends the coupon URL with the base V5 parameters to the short-URL endpoint; a parse
        // failure or empty result shares nothing, and a network failure shows a toast.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("url", couponUrl);
        RequestDataTool.getInstance(context).requestDataUsePOST("https://api.shop.example/api/Preferential/GetShortUrl", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String s) {
                DonationCouponBean bean = null;
                try {
                    bean = new GsonUtils().getGson().fromJson(s, DonationCouponBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.getData() != null) {
                    String couponUrl = bean.getData().getUrl();
                    if (!TextUtils.isEmpty(couponUrl)) {
                        // The share text is the bracketed title, two spaces, then the short URL;
                        // for example title "Gift" gives "【Gift】  " followed by the URL.
                        String titleDesc = "【" + couponTitle + "】  " + couponUrl;
                        SysShareUtils.shareText(context, titleDesc, LanguageDaoUtils.getStrByFlag(context, "pleaseChoose"));
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String s) {
                ABLEToastUtils.showToast(context,LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }
}
