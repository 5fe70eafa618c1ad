/*
 * Shows the logged-in member's card: the card image, a QR code of the member number, and the
 * points and coupon counts. A pull-to-refresh, the first automatic refresh or a LoginEvent calls
 * onGetMemberTypeImage. It posts to the server, parses the JSON into iBean, then loads the card
 * image with Glide. Whether the image loads or fails, setCardHeight sizes the views and then calls
 * setMemberData to fill the texts and the QR code. iBean is the shared state read by onClick and
 * setMemberData. When started with action "activity", the fragment hides its own header and leaves
 * the title bar to the host.
 */
package com.elreto.ui.main.fragment.membershipcard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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

public abstract class ABLEMembershipCardFragment extends ABLEBaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Read from the "action" argument; "activity" means the host activity supplies the title bar,
     * while any other value or null keeps the fragment's own header.
     */
    public String action;
    private TextView headTitle;
    private ViewGroup qrLayout;
    private ImageView cardIv;
    /**
     * Last parsed server response; null before the first success and set back to null when a
     * response fails to parse.
     */
    private MemberTypeImageBean iBean;
    private ImageView qrIv;
    private ImageView integraIcon;
    private ImageView couponIcon;
    private TextView integral;
    private TextView integral2;
    private TextView couponNumber;
    private TextView couponNumber2;
    private TextView memberNo;
    private TextView memberName;
    private TextView member_rank;
    private TextView member_freeze_time;
    private View integralLine;

    /**
     * Kept so onDestroyView can recycle the generated QR image.
     */
    private Bitmap qrcodeBitmap;

    private RefreshLayout refreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.able_fragment_membership_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment has no arguments; the exception is caught and
        // action stays null, which counts as not "activity".
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered for the whole fragment lifetime and unregistered in onDestroy; onEvent checks
        // cardIv so events that arrive before initView are ignored.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {
        // Only a fragment that is not hosted as "activity" sets up the immersion bar and its own
        // title layout.
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();

            TitlebarFrameLayout view = mRootView.findViewById(R.id.public_title_layout);
            setMembershipCardBar(view);
        }
    }


    @Override
    protected void initView() {
        // The host activity shows the title, so the fragment's header row is removed from layout.
        if (TextUtils.equals("activity", action)) {
            View view = mRootView.findViewById(R.id.head_layout);
            view.setVisibility(View.GONE);
        }

        headTitle = mRootView.findViewById(R.id.fragment_head_title);
        cardIv = mRootView.findViewById(R.id.card_iv);
        qrIv = mRootView.findViewById(R.id.qr_iv);
        qrLayout = mRootView.findViewById(R.id.qr_layout);
        integraIcon = mRootView.findViewById(R.id.integral_icon);
        couponIcon = mRootView.findViewById(R.id.coupon_icon);
        integral = mRootView.findViewById(R.id.integral);
        integral2 = mRootView.findViewById(R.id.integral2);
        couponNumber = mRootView.findViewById(R.id.coupon_number);
        couponNumber2 = mRootView.findViewById(R.id.coupon_number2);
        memberNo = mRootView.findViewById(R.id.member_no);
        memberName = mRootView.findViewById(R.id.member_name);
        member_rank = mRootView.findViewById(R.id.member_rank);
        member_freeze_time = mRootView.findViewById(R.id.member_freeze_time);
        View view = mRootView.findViewById(R.id.coupon_number_layout);
        view.setOnClickListener(this);
        integralLine = mRootView.findViewById(R.id.integral_line);
        if (TextUtils.equals("461", "766")) {
            memberNo.setTextColor(Color.parseColor("#5F2021"));
            memberName.setTextColor(Color.parseColor("#5F2021"));
        } else if (TextUtils.equals("641", "766")) {
            ImageView view_integra = mRootView.findViewById(R.id.integral_icon);
            ImageView view_coupon = mRootView.findViewById(R.id.coupon_icon);
            view_integra.setImageResource(R.drawable.toyota_icon_point);
            view_coupon.setImageResource(R.drawable.toyota_icon_coupon);
            memberNo.setTextColor(0xffffffff);
            memberName.setTextColor(0xffffffff);
        } else {
            memberNo.setTextColor(Color.parseColor("#3c3b3a"));
            memberName.setTextColor(Color.parseColor("#3c3b3a"));
            member_rank.setTextColor(Color.parseColor("#3c3b3a"));
            member_freeze_time.setTextColor(Color.parseColor("#3c3b3a"));
        }

        // When the app is configured without points, the points block and its divider are hidden.
        if (!AppInfoUtils.showIntergal(getContext())) {
            View layout = mRootView.findViewById(R.id.integral_layout);
            View line = mRootView.findViewById(R.id.integral_line);
            layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        setLang();

        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        // The refresh header is drawn over the card instead of pushing the content down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        MaterialHeader materialHeader = new MaterialHeader(getContext()).setShowBezierWave(false);
        materialHeader.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadmore(false);

        // autoRefresh starts the header animation and calls onRefresh, so the first load follows
        // the same path as a manual pull; with no member id nothing is fetched.
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs only when the fragment becomes visible: with no member id every card view is
        // hidden, otherwise they are shown again. The name is shown only when stored member info
        // has a non-empty name, and otherwise keeps its earlier visibility; rank and freeze views
        // are left as they are.
        if (!hidden) {
            if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
                integral.setVisibility(View.GONE);
                integral2.setVisibility(View.GONE);
                couponNumber.setVisibility(View.GONE);
                couponNumber2.setVisibility(View.GONE);
                memberNo.setVisibility(View.GONE);
                memberName.setVisibility(View.GONE);
                qrIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.GONE);
                qrLayout.setVisibility(View.GONE);
                integraIcon.setVisibility(View.GONE);
                couponIcon.setVisibility(View.GONE);
                integralLine.setVisibility(View.GONE);

            } else {
                integral.setVisibility(View.VISIBLE);
                integral2.setVisibility(View.VISIBLE);
                couponNumber.setVisibility(View.VISIBLE);
                couponNumber2.setVisibility(View.VISIBLE);
                memberNo.setVisibility(View.VISIBLE);

                MemberInfoBeanV6 infoBean = MemberInfoUtilsV5.getAppInfo(getContext());
                if (infoBean != null && infoBean.data != null && !TextUtils.isEmpty(infoBean.data.memberName)) {
                    memberName.setVisibility(View.VISIBLE);
                }

                qrIv.setVisibility(View.VISIBLE);
                cardIv.setVisibility(View.VISIBLE);
                qrLayout.setVisibility(View.VISIBLE);
                integraIcon.setVisibility(View.VISIBLE);
                couponIcon.setVisibility(View.VISIBLE);
                integralLine.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_number_layout) {
            // The coupon screen opens only after a successful response with at least one coupon;
            // before any response, or with zero coupons, the tap does nothing.
            if (iBean != null && iBean.data != null && iBean.data.getCouponNumber() > 0) {
                StartToMyCoupon();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every refresh has to end with finishRefresh: without a member id it ends here, otherwise
        // the success and failure callbacks end it.
        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            onGetMemberTypeImage();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void setLang() {
        headTitle.setText(LanguageDaoUtils.getStrByFlag(getActivity(), "MembershipCard"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (qrcodeBitmap != null) {
            if (!qrcodeBitmap.isRecycled()) {
                qrcodeBitmap.recycle();
                qrcodeBitmap = null;
            }
        }
    }

    public void onGetMemberTypeImage() {
        // The request is skipped once the activity is finishing or destroyed, because the
        // callbacks use its context and views.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Map<String, String> map = ABLEHttpsUrl.getMapV5(getContext());
            RequestDataTool.getInstance(getContext()).requestDataUseHeadPOST("https://membershop.example/api/Member/GetMemberTypeImgageV5", map, new RequestDataTool.SuccessfulRequestData() {
                @Override
                public void successJson(String json) {
                    // The spinner stops first, so it also stops when parsing fails below.
                    refreshLayout.finishRefresh();
                    Log.v("MemberTypeImageBean", "response :" + json);
                    MemberTypeImageBean bean = null;
                    // Malformed JSON leaves bean null, which routes to setErrorUi.
                    try {
                        bean = new GsonUtils().getGson().fromJson(json, MemberTypeImageBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // iBean is replaced even with null, so a parse failure drops the earlier data
                    // and turns off the coupon click.
                    iBean = bean;
                    if (iBean != null && iBean.data != null) {
                        viewLayoutMeasure(iBean.data);
                    } else {
                        setErrorUi();
                    }
                }
            }, new RequestDataTool.FailRequestData() {
                @Override
                public void failUrl(String url) {
                    // On a network failure iBean keeps the previous response, and a localized
                    // "NetworkError" toast is shown.
                    refreshLayout.finishRefresh();
                    ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
                    setErrorUi();
                }
            });
        }
    }

    private void setErrorUi() {
    }

    // Sizes the card and QR areas; without a loaded image the card falls back to a 1:1.33 shape
    private void setCardHeight(boolean isError, int cardWidth, int cardHeight) {
        // In the fallback the given sizes are ignored. Example: a 1080 px wide screen at density 3
        // gives 1080 - 90 = 990 px width and (int)(990 * 1.33) = 1316 px height.
        if (isError) {
            cardWidth = ABLEStaticUtils.getSysWidth(getActivity()) - ABLEStaticUtils.dp2px(getContext(), 30);
            cardHeight = (int) (cardWidth * 1.33f);
        }
        // Card image and QR layer get the same size, so the QR layer lines up with the card.
        FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        cardIv.setLayoutParams(cardLp);
        qrLayout.setLayoutParams(cardLp);
        // In the fallback, qrIv keeps whatever size it already had.
        if (!isError) {
            LinearLayout.LayoutParams lp;
            int qrSize;
            // The QR side is half the shorter card edge. Example: a 990 x 660 card gives 660 / 2 =
            // 330 px.
            if (cardWidth >= cardHeight) {
                qrSize = cardHeight / 2;
            } else {
                qrSize = cardWidth / 2;
            }
            lp = new LinearLayout.LayoutParams(qrSize, qrSize);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            qrIv.setLayoutParams(lp);
        }

        // Called at the end of both paths, so texts and the QR code appear only after the image
        // has loaded or failed.
        setMemberData();
    }

    private void viewLayoutMeasure(MemberTypeImageBean.MemberTypeImageData data) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            //loadImage
            if (ABLEStaticUtils.valueIsEmpty(false, data.imagePath)) {
                setCardHeight(true, 0, 0);
            } else {
                Glide.with(getActivity()).load(data.imagePath).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        setCardHeight(true, 0, 0);
                        // Returning false lets Glide go on with its default handling of the
                        // failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // card height keeps the image's aspect ratio at the card width
                        int cardWidth = ABLEStaticUtils.getSysWidth(getActivity()) - ABLEStaticUtils.dp2px(getContext(), 30);

                        // Multiplying before dividing keeps integer precision. Example: a 600 x
                        // 400 image at a card width of 990 gives 400 * 990 / 600 = 660.
                        int cardHeight = resource.getIntrinsicHeight() * cardWidth / resource.getIntrinsicWidth();
                        setCardHeight(false, cardWidth, cardHeight);
                        // Returning false lets Glide still put the drawable into cardIv.
                        return false;
                    }
                }).into(cardIv);
            }
        }
    }

    private void setMemberData() {
        // Relies on iBean.data being non-null; it is reached only through viewLayoutMeasure after
        // that check.
        int i = iBean.data.getIntegral();
        integral.setText(" " + i);
        // Counts from -1 to 1 use the singular text key and all others the plural; the placeholder
        // is removed because the number is shown in its own view. Example: 1 uses
        // "MemberCardPoint", 5 uses "MemberCardPoints".
        if (i >= -1 && i <= 1) {
            integral2.setText(" " + LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoint").replace("{point}", ""));
        } else {
            integral2.setText(" " + LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoints").replace("{point}", ""));
        }
        // Coupons follow the same singular and plural rule with the "{number}" placeholder.
        int j = iBean.data.getCouponNumber();
        couponNumber.setText(" " + j);
        if (j >= -1 && j <= 1) {
            couponNumber2.setText(" " + LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupon").replace("{number}", ""));
        } else {
            couponNumber2.setText(" " + LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupons").replace("{number}", ""));
        }


        // Member number and name come from locally stored member info, not from this response.
        MemberInfoBeanV6 infoBean = MemberInfoUtilsV5.getAppInfo(getContext());
        if (infoBean != null && infoBean.data != null) {
            memberNo.setText(infoBean.data.getMemberNo());
            memberName.setText(infoBean.data.memberName);
            if (TextUtils.equals("630", "766")) {
                if (TextUtils.isEmpty(iBean.data.memberLevel) || iBean.data.memberLevel.length() <= 0) {
                    member_rank.setVisibility(View.GONE);
                } else {
                    member_rank.setVisibility(View.VISIBLE);
                    member_rank.setText(iBean.data.memberLevel);
                }

                if (TextUtils.isEmpty(iBean.data.memberFreezeDate) || iBean.data.memberFreezeDate.length() <= 0) {
                    member_freeze_time.setVisibility(View.GONE);
                } else {
                    member_freeze_time.setVisibility(View.VISIBLE);
                    member_freeze_time.setText(iBean.data.getMemberFreezeText() + ":" + iBean.data.getMemberFreezeDate());
                }
            } else {
                member_rank.setVisibility(View.GONE);
                member_freeze_time.setVisibility(View.GONE);
            }
            try {
                // The QR code encodes the member number at screen-width size; an encoding
                // exception is only logged, and qrIv keeps its previous image.
                qrcodeBitmap = ABLEEncodingHandler.createQRCode(infoBean.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                qrIv.setImageBitmap(qrcodeBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without stored info, the info is fetched first. On success it fills the number, name
            // and QR code, but not rank or freeze; on failure nothing changes.
            MemberInfoUtilsV5.onGetInfo(getActivity(), new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                @Override
                public void onGetInfoData(boolean isSuccess) {
                    if (isSuccess) {
                        MemberInfoBeanV6 infoBean = MemberInfoUtilsV5.getAppInfo(getContext());
                        memberNo.setText(infoBean.data.getMemberNo());
                        memberName.setText(infoBean.data.memberName);
                        try {
                            qrcodeBitmap = ABLEEncodingHandler.createQRCode(infoBean.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                            qrIv.setImageBitmap(qrcodeBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(LoginEvent messageEvent) {
        // A non-null cardIv shows that initView has run; a login event without a member id does
        // nothing.
        if (cardIv != null && !TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
            onGetMemberTypeImage();
        }
    }

    public abstract void toLogin();

    /**
     * Called from onClick only when the last response reports more than zero coupons.
     */
    protected abstract void StartToMyCoupon();
}
