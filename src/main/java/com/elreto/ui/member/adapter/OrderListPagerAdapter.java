/*
 * Supplies one order-list page per title for a view pager. Each page's position is mapped to an
 * order-type string and then to a numeric status. Each page gets a listener that is both the
 * pull-to-refresh delegate and the presenter's view callback, and it owns that page's presenter,
 * page index, last response and list adapter. instantiateItem starts a refresh immediately, which
 * triggers the presenter call whose results come back through the listener methods. Listeners are
 * tracked so destroyItem can drop the ones bound to a destroyed page.
 */
package com.elreto.ui.member.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;
import com.elreto.ui.member.mvp.order.orderlist.OrderListPresenter;
import com.elreto.ui.member.mvp.order.orderlist.OrderListView;
import com.elreto.ui.member.order.ABLEOrderListActivity;

import java.util.ArrayList;

public class OrderListPagerAdapter extends PagerAdapter {
    private ABLEOrderListActivity activity;
    /**
     * Reassigned on every instantiateItem, so after several pages are created it holds the type of
     * the last page built.
     */
    private String orderType;
    private String[] titles;
    /**
     * Holds one listener per live page. destroyItem matches them by refresh layout and removes
     * them.
     */
    private ArrayList<OrderListRefreshAndMvpListener> listeners = new ArrayList<>();

    public OrderListPagerAdapter(ABLEOrderListActivity activity, String[] titleList, String orderType) {
        this.activity = activity;
        this.orderType = orderType;
        this.titles = titleList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // Page count is the number of titles, so titles and the position mapping below must agree.
        return titles.length;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.able_vp_view_activity_order, null, false);
        BGARefreshLayout bga = view.findViewById(R.id.bga);
        RecyclerView rv = view.findViewById(R.id.rv);
        LinearLayout orderNone = view.findViewById(R.id.order_none);
        TextView noOrder = view.findViewById(R.id.no_order);

        //根据获取到的是 status或者orderState 再判断得到的值     orderType
        OrderListRefreshAndMvpListener listener;

        if(TextUtils.equals("766", "766") || TextUtils.equals("30", "766")){
            // Positions 1 to 6 map to named order types. Position 0, or anything above 6, maps to
            // the empty type.
            if (position == 1) {
                orderType = "PendingPayment";
            } else if (position == 2) {
                orderType = "BalancePayment";
            } else if (position == 3) {
                orderType = "TobeDelivered";
            } else if (position == 4) {
                orderType = "Transporting";
            } else if (position == 5) {
                orderType = "TransactionComplete";
            } else if (position == 6) {
                orderType = "OrdersToBeEvaluated";
            } else {
                orderType = "";
            }
            orderNone.setVisibility(View.GONE);
            noOrder.setText(LanguageDaoUtils.getStrByFlag(activity, "NoOrders"));
            // The status starts at 1, which is what position 0 and any unmatched type keep. For
            // example, position 3 becomes "TobeDelivered" and then status 3.
            int status = 1;
            if (TextUtils.equals(orderType, "PendingPayment")) {
                status = 2;
            } else if(TextUtils.equals(orderType, "BalancePayment")) {
                status = 9999;
            } else if(TextUtils.equals(orderType, "TobeDelivered")) {
                status = 3;
            } else if (TextUtils.equals(orderType, "Transporting")) {
                status = 4;
            } else if(TextUtils.equals(orderType, "TransactionComplete")) {
                status = 5;
            } else if(TextUtils.equals(orderType, "OrdersToBeEvaluated")) {
                status = 100;
            }
            listener = new OrderListRefreshAndMvpListener(status, bga, rv, orderNone);
        } else {
            listener = new OrderListRefreshAndMvpListener(position+1, bga, rv, orderNone);

        }
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
        // The delegate must be set before beginRefreshing, because that call goes straight into
        // the listener's refresh callback.
        bga.setDelegate(listener);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        bga.beginRefreshing();

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page view itself is the key returned by instantiateItem, so it can be cast back to
        // View here.
        container.removeView((View) object);
        BGARefreshLayout bga = ((View) object).findViewById(R.id.bga);
        // Iterating backwards keeps indices valid while entries are removed.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).bga == bga) {
                listeners.remove(i);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches the key returned by instantiateItem, which is the page view.
        return view==o;
    }

    private class OrderListRefreshAndMvpListener implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderListView {
        private final View footView;
        private BGARefreshLayout bga;
        private RecyclerView order_rv;
        /**
         * Each page has its own presenter bound to this listener, so results for one status never
         * reach another page's list.
         */
        private OrderListPresenter presenter = new OrderListPresenter(this);
        private LinearLayout orderNone;
        private int status;
        /**
         * Counts from 1. It is reset on each refresh and bumped before each load-more request.
         */
        private int pageIndex = 1;
        private OrderListBeanV5 olb;
        private OrderRecycleViewAdapter orderRecycleViewAdapter;

        public OrderListRefreshAndMvpListener(int status, BGARefreshLayout bga, RecyclerView order_rv, LinearLayout orderNone) {
            this.status = status;
            this.bga = bga;
            this.order_rv = order_rv;
            this.orderNone = orderNone;
            // The footer is built once per listener and reused whenever the presenter asks for it.
            footView = View.inflate(activity, R.layout.foot_view_product_list, null);
            footView.findViewById(R.id.bottom_drag_layout).setBackgroundResource(R.color.white_f4);
            ((TextView) footView.findViewById(R.id.bottom_drag_tv)).setText(LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
        }


        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            // A pull-to-refresh always starts again from the first page.
            pageIndex = 1;
            presenter.refreshingOrderList(activity, status);

        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
            // The index is incremented before the check. With totalPages 3, going from page 2 to 3
            // loads, while going from 3 to 4 stops loading more and returns false. Before any
            // response arrives, nothing is loaded.
            pageIndex++;
            if(olb != null && olb.data != null && olb.data.totalPages >= pageIndex){
                presenter.loadingMoreOrderList(activity, status, pageIndex);
                return true;
            }else {
                try {
                    bga.endLoadingMore();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public void endRefreshing(){
            bga.endRefreshing();
        }

        @Override
        public void endLoadingMore(){
            bga.endLoadingMore();
        }

        @Override
        public void onGetOrderListListener(OrderListBeanV5 olb) {
            this.olb = olb;
            order_rv.setVisibility(View.VISIBLE);
            orderNone.setVisibility(View.GONE);
            // The first response creates the layout manager and adapter. Later responses, such as
            // a repeated refresh, hand their list to addDatas instead.
            if(orderRecycleViewAdapter == null){
                order_rv.setLayoutManager(new LinearLayoutManager(activity));
                orderRecycleViewAdapter = new OrderRecycleViewAdapter(activity, olb.data.orderList, presenter, olb);
                order_rv.setAdapter(orderRecycleViewAdapter);
            }else {
                orderRecycleViewAdapter.addDatas(olb.data.orderList);
            }
        }

        @Override
        public void onLoadingMoreOrderListener(final OrderListBeanV5 olb) {
            // The new page is merged into the stored response's list, and that combined list is
            // passed on. If nothing is stored yet or the stored list is empty, the new page is
            // ignored.
            if(this.olb != null && this.olb.data != null && this.olb.data.orderList != null && this.olb.data.orderList.size() > 0){
                this.olb.data.orderList.addAll(olb.data.orderList);
                if(orderRecycleViewAdapter != null){
                    orderRecycleViewAdapter.addDatas(this.olb.data.orderList);
                }
            }
        }

        @Override
        public void onShowFootView() {
            // Appends the shared "InTheEnd" footer to this page's list adapter.
            this.orderRecycleViewAdapter.setFootView(OrderListRefreshAndMvpListener.this.footView);
        }

        @Override
        public void onEmptyListener() {
            // Shows the empty placeholder in place of the list.
            order_rv.setVisibility(View.GONE);
            orderNone.setVisibility(View.VISIBLE);
        }

        /**
         * 确认订单 刷新数据
         * @param resultCode
         */
        @Override
        public void onConfirmOrderSuccessfulListener(String resultCode) {
            // Only result code "100" reloads the list. Any other code leaves it as is.
            if(TextUtils.equals(resultCode, "100")){
                bga.beginRefreshing();
            }
        }

    }

}
