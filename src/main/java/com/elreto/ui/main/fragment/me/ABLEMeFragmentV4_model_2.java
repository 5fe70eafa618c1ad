/*
 * Abstract "me" page variant with a LoginHeardView2 header, four fixed order shortcut slots with
 * count badges, and a grid of the remaining modules. subInitView binds the views and puts the
 * inherited header view into add_head_layout; initAdapter then loads the module config, strips
 * "OrderAll" entries, refreshes the badges, fills the slots from moduleListOrder and builds or
 * refreshes the grid. showTips and showRemainTips read the inherited otBean and
 * orderRemainTipsBean, so they only show counts once those beans are set. Clicks on slot layouts
 * and grid items are routed to this fragment as listener.
 */
package com.elreto.ui.main.fragment.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.me.LoginHeardView2;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardView;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

public abstract class ABLEMeFragmentV4_model_2 extends BaseMeFragmentV4 {

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    /**
     * Labels for slots one to four, filled in that order from moduleListOrder entries 0 to 3.
     */
    private TextView weifukuan;
    private TextView ok;
    private TextView daifahuo;
    private TextView songhuo;
    private GridView myselfGridView;
    /**
     * Built once on the first initAdapter that reaches the grid step; later calls only hand it a
     * new list.
     */
    private CommonAdapter<MeModuleV5.ModuleListBean> adapter;
    /**
     * Badge for the first slot driven by the "OrdersToBeEvaluated" count, separate from the unpaid
     * badge in the same slot.
     */
    private TextView tv1TipsOrder;
    private TextView tv1TipsRemain;
    private TextView tv2TipsOrder;
    private TextView tv3TipsOrder;
    private FrameLayout addHeadLayout;

    @Override
    public int setSubLayoutId() {
        return R.layout.able_fragment_my_self_v4_m2;
    }

    @Override
    public LoginHeardView getLoginHeardView() {
        // A new header instance is made on each call, so callers should keep the one they add.
        return new LoginHeardView2(getContext());
    }

    @Override
    public void subInitView() {
        addHeadLayout = (FrameLayout) mRootView.findViewById(R.id.add_head_layout);
        myselfGridView = (GridView) mRootView.findViewById(R.id.myself_grid_view);

        // Each slot's whole layout, not just its icon, takes the click.
        mRootView.findViewById(R.id.myself_head_btn_order_weifukuan_layout).setOnClickListener(this);
        icon1 = (ImageView) mRootView.findViewById(R.id.icon1);
        tv1TipsOrder = (TextView) mRootView.findViewById(R.id.tv1_tips_order);
        tv1TipsRemain = (TextView) mRootView.findViewById(R.id.tv1_tips_remain);
        weifukuan = (TextView) mRootView.findViewById(R.id.myself_head_btn_order_weifukuan);

        mRootView.findViewById(R.id.myself_head_btn_order_daifahuo_layout).setOnClickListener(this);
        icon2 = (ImageView) mRootView.findViewById(R.id.icon2);
        tv2TipsOrder = (TextView) mRootView.findViewById(R.id.tv2_tips_order);
        daifahuo = ((TextView) mRootView.findViewById(R.id.myself_head_btn_order_daifahuo));

        mRootView.findViewById(R.id.myself_head_btn_order_songhuo_ing_layout).setOnClickListener(this);
        icon3 = (ImageView) mRootView.findViewById(R.id.icon3);
        tv3TipsOrder = (TextView) mRootView.findViewById(R.id.tv3_tips_order);
        songhuo = ((TextView) mRootView.findViewById(R.id.myself_head_btn_order_songhuo_ing));

        mRootView.findViewById(R.id.myself_head_btn_order_ok_layout).setOnClickListener(this);
        icon4 = (ImageView) mRootView.findViewById(R.id.icon4);
        ok = ((TextView) mRootView.findViewById(R.id.myself_head_btn_order_ok));

        // mHeaderView must already exist and have no parent here, because ViewGroup.addView throws
        // IllegalStateException for a view that is already attached.
        addHeadLayout.addView(mHeaderView);
    }

    @Override
    public void showTips() {
        // Without a member id or order-count data, all three badges are hidden rather than showing
        // stale numbers.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))
                || otBean == null
                || otBean.data == null) {
            tv1TipsOrder.setVisibility(View.GONE);
            tv2TipsOrder.setVisibility(View.GONE);
            tv3TipsOrder.setVisibility(View.GONE);
        } else {
            // Only positive counts show; for example order_no_payment = 3 shows "3", while 0 hides
            // the badge.
            if (otBean.data.order_no_payment > 0) {
                tv1TipsOrder.setVisibility(View.VISIBLE);
                tv1TipsOrder.setText(otBean.data.order_no_payment + "");
            } else {
                tv1TipsOrder.setVisibility(View.GONE);
            }

            // The second slot uses order_shipped and the third uses order_delivery; the fourth
            // slot has no badge.
            if (otBean.data.order_shipped > 0) {
                tv2TipsOrder.setVisibility(View.VISIBLE);
                tv2TipsOrder.setText(otBean.data.order_shipped + "");
            } else {
                tv2TipsOrder.setVisibility(View.GONE);
            }

            if (otBean.data.order_delivery > 0) {
                tv3TipsOrder.setVisibility(View.VISIBLE);
                tv3TipsOrder.setText(otBean.data.order_delivery + "");
            } else {
                tv3TipsOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRemainTips() {
        if (!TextUtils.equals("766", "766") && !TextUtils.equals("30", "766")) {
            return;
        }
        // Hidden whenever there is no member id or no remain-tips data.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))
                || orderRemainTipsBean == null
                || orderRemainTipsBean.data == null) {
            tv1TipsRemain.setVisibility(View.GONE);
        } else {
            if (orderRemainTipsBean.data.getModuleListOrder() != null && orderRemainTipsBean.data.getModuleListOrder().size() > 0) {
                // Hidden first so the badge stays off when no entry is "OrdersToBeEvaluated".
                tv1TipsRemain.setVisibility(View.GONE);
                for (int i = 0; i < orderRemainTipsBean.data.getModuleListOrder().size(); i++) {
                    // If several entries match, the last one decides visibility and text.
                    if (orderRemainTipsBean.data.getModuleListOrder().get(i).typeEnum.contentEquals("OrdersToBeEvaluated")) {
                        int orderCount = orderRemainTipsBean.data.getModuleListOrder().get(i).orderCount;
                        // Unlike showTips, this tests for non-zero, so a negative count would also
                        // be shown.
                        if (orderCount != 0) {
                            tv1TipsRemain.setVisibility(View.VISIBLE);
                            tv1TipsRemain.setText(String.valueOf(orderCount));
                        } else {
                            tv1TipsRemain.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                tv1TipsRemain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initAdapter() {
        // Overwrites the inherited meModule on each call; a null config or list leaves the page
        // untouched.
        meModule = MeFragmentModuleUtils.getMeModule(getContext());
        if (meModule == null
                || meModule.data == null
                || meModule.data.moduleList == null)
            return;
        ABLELogUtils.e("m_tag_order", "显示付尾款222222:" + GsonUtil.obj2Json(meModule.data.moduleList));
        // Removing during forward iteration shifts later items left, so i is stepped back; with
        // [A, OrderAll, OrderAll, B] both OrderAll entries are removed and B is kept.
        for (int i = 0; i < meModule.data.moduleList.size(); i++) {
            if (TextUtils.equals("OrderAll", meModule.data.moduleList.get(i).typeEnum)) {
                meModule.data.moduleList.remove(i);
                i--;
            }
        }

        // Badges are refreshed before the slots so they update even if an early return below skips
        // the rest.
        showTips();
        // Slots are filled one at a time, each stopping early when entries run out; with two
        // entries only slots one and two get text and icons, and the grid below is not set up.
        if (meModule.data.moduleListOrder.size() < 1) return;
        weifukuan.setText(meModule.data.moduleListOrder.get(0).name);
        // Glide shows the small "_40x40.ashx" image as a thumbnail while the "_800x800.ashx" image
        // loads; both suffixes are appended to imageUrl.
        Glide.with(getContext())
                .load(meModule.data.moduleListOrder.get(0).imageUrl + "_800x800.ashx")
                .thumbnail(Glide.with(getContext())
                        .load(meModule.data.moduleListOrder.get(0).imageUrl + "_40x40.ashx")
                ).into(icon1);

        if (meModule.data.moduleListOrder.size() < 2) return;

        daifahuo.setText(meModule.data.moduleListOrder.get(1).name);
        Glide.with(getContext())
                .load(meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx")
                .thumbnail(Glide.with(getContext())
                        .load(meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx")
                ).into(icon2);

        if (meModule.data.moduleListOrder.size() < 3) return;
        songhuo.setText(meModule.data.moduleListOrder.get(2).name);
        Glide.with(getContext())
                .load(meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx")
                .thumbnail(Glide.with(getContext())
                        .load(meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx")
                ).into(icon3);

        if (meModule.data.moduleListOrder.size() < 4) return;
        ok.setText(meModule.data.moduleListOrder.get(3).name);
        Glide.with(getContext())
                .load(meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx")
                .thumbnail(Glide.with(getContext())
                        .load(meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx")
                ).into(icon4);

        // The grid is only reached when moduleListOrder has at least four entries.
        if (adapter == null) {
            // The adapter shows the list after the "OrderAll" removal, so those entries never
            // appear in the grid.
            adapter = new CommonAdapter<MeModuleV5.ModuleListBean>(getContext(), meModule.data.moduleList, R.layout.item_mefragment_grid_view) {
                @Override
                public void convert(ViewHolder holder, int i, MeModuleV5.ModuleListBean bean) {
                    ImageView view = (ImageView) holder.getView(R.id.item_menu_icon);
                    holder.setText(R.id.item_menu_name, bean.name);
                    // The outer fragment's context is used because the anonymous adapter class has
                    // its own this.
                    Glide.with(ABLEMeFragmentV4_model_2.this.getContext())
                            .load(bean.imageUrl + "_800x800.ashx")
                            .thumbnail(Glide.with(ABLEMeFragmentV4_model_2.this.getContext())
                                    .load(bean.imageUrl + "_40x40.ashx")
                            ).into(view);
                }
            };
            myselfGridView.setAdapter(adapter);
            myselfGridView.setOnItemClickListener(this);
        } else {
            // Later calls pass the rebuilt module list to the existing adapter instead of creating
            // a new one.
            adapter.setRefresh(meModule.data.moduleList);
        }

    }
}
