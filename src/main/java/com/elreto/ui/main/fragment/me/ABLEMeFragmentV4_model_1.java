/*
 * Template one of the "me" screen: a vertical RecyclerView of modules from MeFragmentModuleUtils,
 * with a header view, one order-summary row and plain menu rows. It is a BaseMeFragmentV4 subclass
 * and supplies the sub-layout, header view, view setup and adapter. subInitView must run before
 * initAdapter binds data, because initAdapter calls setAdapter on meRv. initAdapter reads the
 * inherited meModule, and the order row reads the inherited otBean and orderRemainTipsBean.
 * showTips and showRemainTips redraw the rows once those count beans are updated, so badges follow
 * the latest data.
 */
package com.elreto.ui.main.fragment.me;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.OrderTypeEvent;
import com.elreto.base.model.MeModuleV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.OrderTyperAdapter;
import com.elreto.ui.main.fragment.util.BaseCacheUtil;
import com.elreto.ui.main.fragment.view.me.LoginHeardView1;
import com.elreto.ui.main.fragment.view.me.base.LoginHeardView;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板一
 */
public abstract class ABLEMeFragmentV4_model_1 extends BaseMeFragmentV4 {
    //业务层
    private CommonRecyclerAdapter<MeModuleV5.ModuleListBean> adapter;
    //UI层
    private RecyclerView meRv;

    //设置子布局的ID
    @Override
    public int setSubLayoutId() {
        // Layout inflated into the base fragment's container; it must contain the R.id.me_rv list
        // looked up in subInitView.
        return R.layout.able_fragment_my_self_v4_m1;
    }

    //设置子布局的头部列表布局
    @Override
    public LoginHeardView getLoginHeardView() {
        // A new header instance is built on each call, and the base class attaches the result
        // through mHeaderView in initAdapter.
        return new LoginHeardView1(getContext());
    }

    //获取控件ID
    @Override
    public void subInitView() {
        // mRootView is inherited and must already be inflated; a null result here would fail on
        // the next line.
        meRv = mRootView.findViewById(R.id.me_rv);
        meRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // The threshold compared against the scroll offset is 105dp in pixels minus the value from
        // getStatusBarHeight. For example, 105dp at density 3 is 315px, so with a 72px status bar
        // the threshold is 243px.
        int navigationBarHeight = ABLEStaticUtils.getStatusBarHeight(getContext());
        int height = ABLEStaticUtils.dp2px(getContext(),105);
        int bottom = height - navigationBarHeight;

        // Shows topBgIv2 only once the list has scrolled past the threshold, and hides it again
        // when scrolled back above it.
        meRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is estimated from the first visible child only, so it is exact only
                // when rows above share that child's height.
                LinearLayoutManager layoutManager = (LinearLayoutManager) meRv.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                // Example: first visible position 2, item height 100px, top at -30px gives 2*100 -
                // (-30) = 230px, which is below a 243px threshold, so the image stays hidden.
                int totalOff = position * itemHeight - firstVisiableChildView.getTop();
                if (totalOff < bottom) {
                    // Visibility is changed only on an actual transition, which avoids a layout
                    // request on every scroll event.
                    if (topBgIv2.getVisibility() == View.VISIBLE){
                        topBgIv2.setVisibility(View.GONE);
                    }
                } else {
                    // Past the threshold, the inherited topBgIv2 is made visible only if it is
                    // currently GONE.
                    if (topBgIv2.getVisibility() == View.GONE){
                        topBgIv2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Redraws every row so the order row rebinds its badges from the current otBean; it does
     * nothing before initAdapter has created the adapter.
     */
    @Override
    public void showTips() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same refresh as showTips, used after orderRemainTipsBean changes, so the evaluation and
     * balance badges and the order-type grid are rebuilt on rebind.
     */
    @Override
    public void showRemainTips() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化adapter
     */
    @Override
    public void initAdapter() {
        // The module is reloaded on each call and stored in the inherited field; the adapter's
        // callbacks read meModule at bind time, so they always see the latest value.
        meModule = MeFragmentModuleUtils.getMeModule(getContext());
        ABLELogUtils.d("m_tag_module", "initAdapter-moduleList:" + GsonUtil.obj2Json(meModule));
        // If the module, its data or its moduleList is missing, the call does nothing, and any
        // existing adapter keeps its old rows.
        if (meModule != null && meModule.data != null && meModule.data.moduleList != null) {
            // The adapter is created once; later calls hand the new list to addDatas instead of
            // rebuilding it.
            if (adapter == null) {
                (adapter = new CommonRecyclerAdapter<MeModuleV5.ModuleListBean>(getContext(), meModule.data.moduleList) {
                    @Override
                    public int itemViewType(int position) {
                        // Rows whose typeEnum is "OrderAll" get view type 136 and all others get
                        // 17; these two codes must match the checks in setLayoutId and onBind.
                        if (TextUtils.equals("OrderAll", meModule.data.moduleList.get(position).typeEnum)) {
                            return 136;
                        } else {
                            return 17;
                        }
                    }

                    @Override
                    public int setLayoutId(int viewType) {
                        // View type 136 selects the order-summary layout, and any other type uses
                        // the plain menu item layout.
                        if (viewType == 136) {
                            return R.layout.item_rv_mefragment_order_view;
                        }
                        return R.layout.item_rv_mefragment_view;
                    }

                    @Override
                    public void onBind(Holder holder, int position, MeModuleV5.ModuleListBean bean) {
                        // Order-summary row: the header, the order-type grid, the status buttons
                        // with their icons, and the count badges are bound here.
                        if (holder.getItemViewType() == 136) {
                            View myAllOrder = holder.getView(R.id.my_order_layout);
                            // The fragment itself is the click listener for every button in this
                            // row, so its onClick must handle each of these view ids.
                            myAllOrder.setOnClickListener(ABLEMeFragmentV4_model_1.this);

                            ImageView iconOrderImageView = holder.getView(R.id.my_order_icon);

                            holder.setText(R.id.my_order_tv, bean.name);
                            // The "view all" label is looked up by the flag "Viewallorders"
                            // through LanguageDaoUtils rather than taken from the module.
                            holder.setText(R.id.my_order_all, LanguageDaoUtils.getStrByFlag(getContext(), "Viewallorders"));

                            // The image URL gets a size suffix; the 40x40 request is passed to
                            // Glide's thumbnail, so it can be shown while the 800x800 image loads.
                            Glide.with(getContext()).load(bean.imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(bean.imageUrl + "_40x40.ashx")).into(iconOrderImageView);

                            //订单图标
                            RecyclerView recyclerViewType = holder.getView(R.id.rv_order_type);

                            // The grid is built only when orderRemainTipsBean has at least one
                            // order type; otherwise the RecyclerView keeps whatever it had before.
                            if (orderRemainTipsBean != null && orderRemainTipsBean.data != null
                                    && orderRemainTipsBean.data.getModuleListOrder() != null
                                    && orderRemainTipsBean.data.getModuleListOrder().size() > 0) {
                                // The span count equals the number of order types, so all of them
                                // sit on one row; for example, 5 types give 5 equal columns.
                                recyclerViewType.setLayoutManager(new GridLayoutManager(getContext(), orderRemainTipsBean.data.getModuleListOrder().size()));
                                // A fresh OrderTyperAdapter is created on each bind of this row,
                                // so each refresh through showRemainTips picks up the new list.
                                OrderTyperAdapter orderTyperAdapter = new OrderTyperAdapter(getContext(), orderRemainTipsBean.data.getModuleListOrder());
                                recyclerViewType.setAdapter(orderTyperAdapter);
                                // Tapping a grid cell posts an OrderTypeEvent on the default
                                // EventBus with that entry's typeEnum and status; the size check
                                // avoids indexing an empty list.
                                orderTyperAdapter.setOnItemClickListener((adapter, view, pos) -> {
                                    if (orderTyperAdapter.getData().size() > 0) {
                                        EventBus.getDefault().post(new OrderTypeEvent(orderTyperAdapter.getData().get(pos).typeEnum, orderTyperAdapter.getData().get(pos).status));
                                    }
                                });
                            }

                            //766或30：按是否登录显示不一样的订单界面
                            if (TextUtils.equals("766", "766") || TextUtils.equals("30", "766")) {
                                // A non-empty member id counts as logged in: logged-in users see
                                // the order-type grid, and others see the old fixed order view.
                                if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
                                    //存在：新UI界面
                                    holder.getView(R.id.rv_order_type).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.old_order_view).setVisibility(View.GONE);
                                } else {
                                    //不存在：旧的UI界面（Default界面）
                                    holder.getView(R.id.old_order_view).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.rv_order_type).setVisibility(View.GONE);
                                }
                            } else {
                                ABLELogUtils.d("m_tag_mb", "个人中心界面-显示");
                                holder.getView(R.id.old_order_view).setVisibility(View.VISIBLE);
                                holder.getView(R.id.rv_order_type).setVisibility(View.GONE);
                            }

                            // Without moduleListOrder, none of the status buttons below get
                            // listeners, icons or badges.
                            if (meModule.data.moduleListOrder == null) {
                                return;
                            }
                            //待支付
                            holder.getView(R.id.myself_head_btn_order_weifukuan_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                            // Each status button has an icon and, for the first three, a badge
                            // TextView filled later from otBean.
                            ImageView icon1 = holder.getView(R.id.icon1);
                            TextView tv1Tips = holder.getView(R.id.tv1_tips_order);
                            //待发货
                            holder.getView(R.id.myself_head_btn_order_daifahuo_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                            ImageView icon2 = holder.getView(R.id.icon2);
                            TextView tv2Tips = holder.getView(R.id.tv2_tips_order);
                            //配送中
                            holder.getView(R.id.myself_head_btn_order_songhuo_ing_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                            ImageView icon3 = holder.getView(R.id.icon3);
                            TextView tv3Tips = holder.getView(R.id.tv3_tips_order);
                            //完成
                            holder.getView(R.id.myself_head_btn_order_ok_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                            ImageView icon4 = holder.getView(R.id.icon4);

                            //尾款和待点评
                            ImageView remainStatusIconImageView = null;
                            ImageView retainageIconImageView = null;
                            if (TextUtils.equals("766", "766") || TextUtils.equals("30", "766")) {
                                for (int i = 0; i < meModule.data.moduleListOrder.size(); i++) {
                                    // Each entry decides whether the evaluation button is shown
                                    // and writes "OrdersToBeEvaluated" or an empty string under
                                    // the cache key "remainState".
                                    if (meModule.data.moduleListOrder.get(i).typeEnum.contentEquals("OrdersToBeEvaluated")) {
                                        //待点评
                                        holder.getView(R.id.myself_head_btn_order_remain_layout).setVisibility(View.VISIBLE);
                                        BaseCacheUtil.setString(getActivity(), "remainState", "OrdersToBeEvaluated");
                                    } else {
                                        //待点评
                                        holder.getView(R.id.myself_head_btn_order_remain_layout).setVisibility(View.GONE);
                                        BaseCacheUtil.setString(getActivity(), "remainState", "");
                                    }

                                    // A list longer than five entries shows the balance button;
                                    // five or fewer hide it.
                                    if (meModule.data.moduleListOrder.size() > 5) {
                                        //尾款
                                        holder.getView(R.id.myself_head_btn_order_retainage_layout).setVisibility(View.VISIBLE);
                                    } else {
                                        //尾款
                                        holder.getView(R.id.myself_head_btn_order_retainage_layout).setVisibility(View.GONE);
                                    }

                                    // The "BalancePayment" cache key is written with the same
                                    // value on every pass of the loop.
                                    BaseCacheUtil.setString(getActivity(), "BalancePayment", "BalancePayment");
                                }

                                //待点评
                                holder.getView(R.id.myself_head_btn_order_remain_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                                remainStatusIconImageView = holder.getView(R.id.icon_remain);
                                TextView tv1_remain_order = holder.getView(R.id.tv1_tips_remain);

                                //尾款
                                holder.getView(R.id.myself_head_btn_order_retainage_layout).setOnClickListener(ABLEMeFragmentV4_model_1.this);
                                retainageIconImageView = holder.getView(R.id.retainage_icon);
                                TextView tv1_tips_order_retainage = holder.getView(R.id.tv1_tips_order_retainage);

                                // Badges for evaluation and balance payment are shown only for a
                                // logged-in user with non-null orderRemainTipsBean data; otherwise
                                // both are hidden.
                                if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity())) && orderRemainTipsBean != null && orderRemainTipsBean.data != null) {
                                    if (orderRemainTipsBean.data.getModuleListOrder() != null && orderRemainTipsBean.data.getModuleListOrder().size() > 0) {
                                        for (int nn = 0; nn < orderRemainTipsBean.data.getModuleListOrder().size(); nn++) {
                                            String orderType = orderRemainTipsBean.data.getModuleListOrder().get(nn).typeEnum;
                                            // The entry typed "OrdersToBeEvaluated" supplies the
                                            // evaluation badge: a count of 0 hides it, and any
                                            // other count is shown as text, for example 3 shows
                                            // "3".
                                            if (orderType.contentEquals("OrdersToBeEvaluated")) {
                                                int nOrderCount_remain = orderRemainTipsBean.data.getModuleListOrder().get(nn).orderCount;
                                                if (nOrderCount_remain != 0) {
                                                    tv1_remain_order.setVisibility(View.VISIBLE);
                                                    String orderCount_remian = String.valueOf(nOrderCount_remain);
                                                    tv1_remain_order.setText(orderCount_remian);
                                                } else {
                                                    tv1_remain_order.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // The entry typed "BalancePayment" drives the
                                                // balance badge in the same way, with a zero count
                                                // hiding it.
                                                if (TextUtils.equals(orderType, "BalancePayment")) {
                                                    int nOrderCount_retainage = orderRemainTipsBean.data.getModuleListOrder().get(nn).orderCount;
                                                    if (nOrderCount_retainage != 0) {
                                                        if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity()))) {
                                                            tv1_tips_order_retainage.setVisibility(View.VISIBLE);
                                                            String orderCount_retainage_new = String.valueOf(nOrderCount_retainage);
                                                            tv1_tips_order_retainage.setText(orderCount_retainage_new);
                                                        } else {
                                                            tv1_tips_order_retainage.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        tv1_tips_order_retainage.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty or missing order-type list hides both badges,
                                        // so no stale count stays visible.
                                        tv1_remain_order.setVisibility(View.GONE);
                                        tv1_tips_order_retainage.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv1_remain_order.setVisibility(View.GONE);
                                    tv1_tips_order_retainage.setVisibility(View.GONE);
                                }
                            } else {
                                holder.getView(R.id.myself_head_btn_order_remain_layout).setVisibility(View.GONE);
                                holder.getView(R.id.myself_head_btn_order_retainage_layout).setVisibility(View.GONE);
                            }

                            // Counts from otBean fill the first three badges for a logged-in user;
                            // a count of 0 or less hides the badge. For example, order_shipped = 2
                            // shows "2" on the second button.
                            if (!TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(getActivity())) && otBean != null && otBean.data != null) {
                                if (otBean.data.order_no_payment > 0) {
                                    tv1Tips.setVisibility(View.VISIBLE);
                                    tv1Tips.setText(otBean.data.order_no_payment + "");
                                } else {
                                    tv1Tips.setVisibility(View.GONE);
                                }

                                if (otBean.data.order_shipped > 0) {
                                    tv2Tips.setVisibility(View.VISIBLE);
                                    tv2Tips.setText(otBean.data.order_shipped + "");
                                } else {
                                    tv2Tips.setVisibility(View.GONE);
                                }

                                if (otBean.data.order_delivery > 0) {
                                    tv3Tips.setVisibility(View.VISIBLE);
                                    tv3Tips.setText(otBean.data.order_delivery + "");
                                } else {
                                    tv3Tips.setVisibility(View.GONE);
                                }
                            } else {
                                //没有登录，隐藏所有的订单提示
                                tv1Tips.setVisibility(View.GONE);
                                tv2Tips.setVisibility(View.GONE);
                                tv3Tips.setVisibility(View.GONE);
                            }

                            // The status buttons are filled from moduleListOrder in order, with an
                            // early return when entries run out, so a short list leaves the later
                            // buttons with their layout defaults.
                            if (meModule.data.moduleListOrder.size() < 1) {
                                return;
                            }
                            // Entry 0 always goes to the first (payment) button, whatever the list
                            // length.
                            holder.setText(R.id.myself_head_btn_order_weifukuan, meModule.data.moduleListOrder.get(0).name);
                            Glide.with(getContext()).load(meModule.data.moduleListOrder.get(0).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(0).imageUrl + "_40x40.ashx")).into(icon1);

                            if (meModule.data.moduleListOrder.size() < 2) {
                                return;
                            }

                            // With six or more entries, entry 1 is the balance button and the rest
                            // shift by one: 2 goes to shipping, 3 to delivering, 4 to done, and 5
                            // later to evaluation.
                            if (meModule.data.moduleListOrder.size() > 5) {
                                //尾款
                                holder.setText(R.id.myself_head_btn_order_retainage, meModule.data.moduleListOrder.get(1).name);
                                Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx")).into(retainageIconImageView);

                                holder.setText(R.id.myself_head_btn_order_daifahuo, meModule.data.moduleListOrder.get(2).name);
                                Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx")).into(icon2);

                                if (meModule.data.moduleListOrder.size() < 3) {
                                    return;
                                }
                                holder.setText(R.id.myself_head_btn_order_songhuo_ing, meModule.data.moduleListOrder.get(3).name);
                                Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx")).into(icon3);

                                if (meModule.data.moduleListOrder.size() < 4) {
                                    return;
                                }
                                holder.setText(R.id.myself_head_btn_order_ok, meModule.data.moduleListOrder.get(4).name);
                                Glide.with(getContext()).load(meModule.data.moduleListOrder.get(4).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(4).imageUrl + "_40x40.ashx")).into(icon4);
                            } else {
                                // With two to five entries there is no balance slot, so the
                                // entries map to the buttons without the shift used above.
                                ABLELogUtils.setTag("m_tag_mb", "个人中心界面");
                                //旧的UI界面（Default界面）
                                if (!TextUtils.equals("766", "766") && !TextUtils.equals("30", "766")) {
                                    holder.setText(R.id.myself_head_btn_order_weifukuan, meModule.data.moduleListOrder.get(0).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(0).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(0).imageUrl + "_40x40.ashx")).into(icon1);

                                    if (meModule.data.moduleListOrder.size() < 2) {
                                        return;
                                    }
                                    holder.setText(R.id.myself_head_btn_order_daifahuo, meModule.data.moduleListOrder.get(1).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx")).into(icon2);

                                    if (meModule.data.moduleListOrder.size() < 3) {
                                        return;
                                    }
                                    holder.setText(R.id.myself_head_btn_order_songhuo_ing, meModule.data.moduleListOrder.get(2).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx")).into(icon3);

                                    if (meModule.data.moduleListOrder.size() < 4) {
                                        return;
                                    }
                                    holder.setText(R.id.myself_head_btn_order_ok, meModule.data.moduleListOrder.get(3).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx")).into(icon4);
                                } else {
                                    // Entry 0 is already bound above, so here entry 1 goes to the
                                    // shipping button, 2 to delivering and 3 to done.
                                    holder.setText(R.id.myself_head_btn_order_daifahuo, meModule.data.moduleListOrder.get(1).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(1).imageUrl + "_40x40.ashx")).into(icon2);

                                    if (meModule.data.moduleListOrder.size() < 3) {
                                        return;
                                    }
                                    holder.setText(R.id.myself_head_btn_order_songhuo_ing, meModule.data.moduleListOrder.get(2).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(2).imageUrl + "_40x40.ashx")).into(icon3);

                                    if (meModule.data.moduleListOrder.size() < 4) {
                                        return;
                                    }
                                    holder.setText(R.id.myself_head_btn_order_ok, meModule.data.moduleListOrder.get(3).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(3).imageUrl + "_40x40.ashx")).into(icon4);
                                }
                            }

                            // The evaluation button takes entry 5 when there are six or more
                            // entries, entry 4 when there are exactly five, and nothing when there
                            // are fewer.
                            if (TextUtils.equals("766", "766") || TextUtils.equals("30", "766")) {
                                if (meModule.data.moduleListOrder.size() > 5) {
                                    holder.setText(R.id.myself_head_btn_remain, meModule.data.moduleListOrder.get(5).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(5).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(5).imageUrl + "_40x40.ashx")).into(remainStatusIconImageView);
                                } else {
                                    if (meModule.data.moduleListOrder.size() < 5) {
                                        return;
                                    }
                                    // Example: with five entries, indexes 1 to 3 fill shipping,
                                    // delivering and done, and index 4 labels the evaluation
                                    // button.
                                    holder.setText(R.id.myself_head_btn_remain, meModule.data.moduleListOrder.get(4).name);
                                    Glide.with(getContext()).load(meModule.data.moduleListOrder.get(4).imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(meModule.data.moduleListOrder.get(4).imageUrl + "_40x40.ashx")).into(remainStatusIconImageView);
                                }
                            }

                        } else {
                            // Plain menu row: the row at getItemCount() - 2 hides its divider with
                            // INVISIBLE, so it keeps its space; for example, with 8 items that is
                            // position 6.
                            if (position == getItemCount() - 2) {
                                holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
                            } else {
                                holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                            }
                            ImageView icon = holder.getView(R.id.item_menu_icon);
                            holder.setText(R.id.item_menu_name, bean.name);

                            // Menu icons use the same 800x800 load with a 40x40 thumbnail as the
                            // order row.
                            Glide.with(getContext()).load(bean.imageUrl + "_800x800.ashx").thumbnail(Glide.with(getContext()).load(bean.imageUrl + "_40x40.ashx")).into(icon);
                        }
                    }
                }).setHeaderView(mHeaderView);
                meRv.setAdapter(adapter);
                // Row taps go to the fragment as the item click listener, which the base class
                // must implement.
                adapter.setOnItemClickListener(this);
            } else {
                // Later calls pass the reloaded list to the existing adapter, while the bind
                // callbacks read the replaced meModule.
                adapter.addDatas(meModule.data.moduleList);
            }
        }
    }
}
