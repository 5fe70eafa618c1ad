/*
 * Shows the signed-in member's card. initView wires the views and starts a pull-to-refresh. Its
 * onRefresh, and any LoginEvent from EventBus, fetch the card data by POST, but only when a member
 * id exists. The parsed reply is kept in iBean: setMemberData reads it to fill points, coupon
 * count and card image, and onClick checks it before opening coupons. Member number and name come
 * from stored member info, which is fetched first when none is stored, and the number is turned
 * into a QR bitmap that onDestroyView recycles. An "action" argument of "activity" hides the
 * header and skips the title bar setup.
 */
package com.elreto.ui.main.fragment.membershipcard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.model.MemberTypeImageBean;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEEncodingHandler;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * toyota会员卡页面
 */

public abstract class ABLEMembershipCardFragment_toyota extends ABLEBaseFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Read from the "action" argument in onCreate and stays null when there are no arguments. Only
     * the exact value "activity" changes behaviour: the header is hidden and the bar setup is
     * skipped.
     */
    public String action;

    private ImageView cardIv; // 卡图
    private ImageView qrIv; // 二维码图
    private TextView integral; //积分
    private TextView integral2; //积分2
    private TextView couponNumber; // 优惠卷数量
    private TextView couponNumber2; //优惠卷数量2
    private TextView memberNo; // 会员编号
    private TextView memberName; // 会员名字

    /**
     * Built by setMemberData from the member number and recycled in onDestroyView once the views
     * are gone.
     */
    private Bitmap qrcodeBitmap; // 二维码Bitmap
    private TextView headTitle;
    /**
     * Last parsed card reply. It is set to null when a reply fails to parse, which makes onClick
     * ignore coupon taps until a later refresh succeeds.
     */
    private MemberTypeImageBean iBean;
    private RefreshLayout refreshLayout;

    private ViewGroup qrLayout;
    private ViewGroup bottomLayout;
    private ImageView integral_icon;
    private ImageView coupon_icon;
    private View mid_line;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without a bundle. The
        // exception is caught, so action stays null and the page behaves as the non-"activity"
        // case.
        try {
            Bundle arguments = getArguments();
            action = arguments.getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and unregistered in onDestroy, so LoginEvent reaches onEvent for the
        // whole fragment lifetime. That includes the time before the view is built, which onEvent
        // guards against.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.able_fragment_membership_card_toyota;
    }

    @Override
    protected void initImmersionBar() {
        // When hosted as an activity page, initView hides the header, so the immersive bar and
        // title bar are not set up either.
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            setMembershipCardBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout));
        }
    }

    @Override
    protected void initView() {
        if (TextUtils.equals("activity", action)) {
            mRootView.findViewById(R.id.head_layout).setVisibility(View.GONE);
        }
        headTitle = (TextView) mRootView.findViewById(R.id.fragment_head_title);
        cardIv = (ImageView) mRootView.findViewById(R.id.card_iv);
        qrIv = (ImageView) mRootView.findViewById(R.id.qr_iv);
        qrLayout = (ViewGroup) mRootView.findViewById(R.id.qr_layout);
        integral = (TextView) mRootView.findViewById(R.id.integral);
        integral2 = (TextView) mRootView.findViewById(R.id.integral2);
        couponNumber = (TextView) mRootView.findViewById(R.id.coupon_number);
        couponNumber2 = (TextView) mRootView.findViewById(R.id.coupon_number2);
        memberNo = (TextView) mRootView.findViewById(R.id.member_no);
        memberName = (TextView) mRootView.findViewById(R.id.member_name);
        bottomLayout = (ViewGroup) mRootView.findViewById(R.id.bottom_layout);
        mRootView.findViewById(R.id.coupon_number_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.my_profile).setOnClickListener(this);
        integral_icon = mRootView.findViewById(R.id.integral_icon);
        coupon_icon = mRootView.findViewById(R.id.coupon_icon);
        mid_line = mRootView.findViewById(R.id.mid_line);


        memberNo.setTextColor(Color.WHITE);
        memberName.setTextColor(Color.WHITE);
        //判断是否显示积分
        View integralLayout = mRootView.findViewById(R.id.integral_layout);
        // The points row is only hidden here; setMemberData still fills its text.
        if (!AppInfoUtils.showIntergal(getContext())) {
            integralLayout.setVisibility(View.GONE);
        }
        setLang();
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        MaterialHeader materialHeader = new MaterialHeader(getContext()).setShowBezierWave(false);
        materialHeader.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        // autoRefresh calls onRefresh through the listener set above, so the first load of card
        // data starts without a user pull.
        refreshLayout.autoRefresh();
    }

    /**
     * 我的优惠卷
     */
    protected abstract void StartToMyCoupon();

    /**
     * 我的
     */
    protected abstract void toMe();

    @Override
    public void onClick(View v) {
        // Coupon taps are ignored until card data has loaded, and they open the coupon list only
        // when the count is above zero; for example, a count of 0 does nothing.
        if (v.getId() == R.id.coupon_number_layout) {
            if (iBean == null || iBean.data == null) return;
            if (iBean.data.getCouponNumber() > 0) {
                StartToMyCoupon();
            }
        } else if (v.getId() == R.id.my_profile) {
            toMe();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //获取会员编号
        String memberId = MemberInfoUtilsV5.getMemberId(getActivity());
        //如果登入,获取会员卡图
        if (!TextUtils.isEmpty(memberId)) {
            onGetMemberTypeImage();
        }
    }

    private void setLang() {
        headTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MembershipCard"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any data was loaded.
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
        }
    }

    /**
     * 获取会员卡数据
     */
    public void onGetMemberTypeImage() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(getContext());
        // POST with the shared V5 parameter map. Each callback first drops the reply if the
        // fragment is detached, then ends the refresh animation.
        RequestDataTool.getInstance(getContext()).requestDataUseHeadPOST("https://shopapi.example/store/api/Member/GetMemberTypeImgageV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // A reply that arrives after the page was left is dropped.
                if (!isAdded()) {
                    return;
                }
                // The spinner is stopped before parsing, so it ends whether or not the reply
                // parses.
                refreshLayout.finishRefresh();
                MemberTypeImageBean bean = null;
                // A malformed body makes Gson throw; the catch leaves bean null, so the reply
                // takes the error branch below.
                try {
                    bean = new GsonUtils().getGson().fromJson(json, MemberTypeImageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iBean = bean;
                if (iBean == null || iBean.data == null) {
                    //加载失败样式
                    setErrorUi();
                    return;
                } else {
                    setMemberData();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.finishRefresh();
                String string = LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError");
                ABLEToastUtils.showToast(getActivity(), string);
                //加载失败样式
                setErrorUi();
            }
        });
    }

    private void setErrorUi() {
    }

    private void setMemberData() {
        //设置底部背景为红色,中线为黑色
        bottomLayout.setBackgroundColor(getResources().getColor(R.color.toyota_red));
        mid_line.setBackgroundColor(getResources().getColor(R.color.black));
        integral_icon.setImageResource(R.drawable.toyota_icon_point);
        coupon_icon.setImageResource(R.drawable.toyota_icon_coupon);
        //处理积分
        int i = iBean.data.getIntegral();
        // The values -1, 0 and 1 take the singular label and any other value takes the plural. For
        // example, 1 gives the "MemberCardPoint" text and 5 gives "MemberCardPoints".
        if (i >= -1 && i <= 1) {
            //单数
            String integralName = LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoint");
            // The {point} placeholder is removed because integral2 shows the number separately,
            // and the label gets a trailing " : ".
            integral.setText(integralName.replace("{point}", "") + " : ");
        } else {
            //复数
            String integralName = LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoints");
            integral.setText(integralName.replace("{point}", "") + " : ");
        }
        integral2.setText(i + "");
        //处理优惠券
        int n = iBean.data.getCouponNumber();
        couponNumber.setText(n + "");
        // Same singular/plural rule as for points, applied to the coupon label. {number} is
        // stripped because couponNumber already shows the count.
        if (n >= -1 && n <= 1) {
            //单数
            String couponName = LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupon");
            couponNumber2.setText(couponName.replace("{number}", ""));
        } else {
            //复数
            String couponName = LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupons");
            couponNumber2.setText(couponName.replace("{number}", ""));
        }

        //图片加载
        Glide.with(getContext()).load(iBean.data.imagePath + "_800x800.ashx").thumbnail(0.3f).into(cardIv);
        MemberInfoBeanV6 memberInfoBeanV5 = MemberInfoUtilsV5.getAppInfo(getContext());
        // Stored member info is used when present. Otherwise onGetInfo fetches it, and the
        // callback fills the same fields once isXinxi is true.
        if (memberInfoBeanV5 != null && memberInfoBeanV5.data != null) {
            memberNo.setText(memberInfoBeanV5.data.getMemberNo());
            memberName.setText(memberInfoBeanV5.data.memberName);
            try {
                // The QR code encodes the member number, with the getSysWidth value as its size.
                // If encoding fails, qrIv keeps whatever image it had before.
                qrcodeBitmap = ABLEEncodingHandler.createQRCode(memberInfoBeanV5.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                qrIv.setImageBitmap(qrcodeBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MemberInfoUtilsV5.onGetInfo(getActivity(), new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                @Override
                                public void onGetInfoData(boolean isXinxi) {
                                    if (isXinxi) {
                                        MemberInfoBeanV6 memberInfoBeanV52 = MemberInfoUtilsV5.getAppInfo(getContext());
                                        memberNo.setText(memberInfoBeanV52.data.getMemberNo());
                                        memberName.setText(memberInfoBeanV52.data.memberName);
                                        try {
                                            qrcodeBitmap = ABLEEncodingHandler.createQRCode(memberInfoBeanV52.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                                            qrIv.setImageBitmap(qrcodeBitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
            );
        }
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // cardIv is null until initView runs, so a login event that arrives before the view exists
        // is ignored; the later autoRefresh loads the data then.
        if (cardIv == null) return;
        //获取会员编号
        String memberId = MemberInfoUtilsV5.getMemberId(getActivity());
        //如果登入,获取会员卡图
        if (!TextUtils.isEmpty(memberId)) {
            onGetMemberTypeImage();
        }
    }
}
