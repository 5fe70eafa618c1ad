/*
 * Supplies one coupon page per title to a ViewPager, each page holding a pull-to-refresh list.
 * instantiateItem inflates the page and wraps its refresh layout, list and empty-state view in a
 * RefreshAndMvpListener. That listener is both the refresh delegate and the view its own presenter
 * reports back to. Starting a refresh on creation triggers the first fetch, and the presenter's
 * callbacks then fill the list, append later pages or show the empty state; destroyItem drops the
 * listeners kept for that position.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.mvp.coupon.CouponPresenter;
import com.elreto.ui.main.fragment.mvp.coupon.CouponPresenterImpl;

import java.util.ArrayList;

public class CouponAdapter extends PagerAdapter {

    private Context context;
    /*加载和刷新的监听器*/
    private ArrayList<RefreshAndMvpListener> listeners = new ArrayList<>();
    private String[] title;
    /**
     * Forwarded to every CouponListAdapterV2 this pager creates, so all tabs report coupon taps to
     * the same host.
     */
    private CouponListAdapterV2.onClickCouponListener listener;

    public CouponAdapter(Context context, String[] title, CouponListAdapterV2.onClickCouponListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // The title array fixes the page count, and getPageTitle indexes the same array, so
        // positions run from zero to length minus one.
        return title.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.vp_view_fragment_coupon, null);

        BGARefreshLayout bga = (BGARefreshLayout) view.findViewById(R.id.bga);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        LinearLayout coupon_none = (LinearLayout) view.findViewById(R.id.coupon_none);
        TextView noYhq = (TextView) view.findViewById(R.id.no_yhq);
        // The empty-state block starts hidden and is shown only when the presenter reports no
        // coupons.
        coupon_none.setVisibility(View.GONE);
        noYhq.setText(LanguageDaoUtils.getStrByFlag(context, "noCoupon"));

        RefreshAndMvpListener refreshAndMvpListener = new RefreshAndMvpListener(position, bga, lv, coupon_none);
        if (!listeners.contains(refreshAndMvpListener)) {
            listeners.add(refreshAndMvpListener);
        }

        bga.setDelegate(refreshAndMvpListener);
        //设置下拉和加载的样式
        BGANormalRefreshViewHolder normalRefreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        normalRefreshViewHolder.setPullDownRefreshText(
                LanguageDaoUtils.getStrByFlag(context, "PullDownToRefresh"));
        normalRefreshViewHolder.setReleaseRefreshText(
                LanguageDaoUtils.getStrByFlag(context, "RefreshRelease"));
        normalRefreshViewHolder.setRefreshingText(
                LanguageDaoUtils.getStrByFlag(context, "Refreshing"));

        bga.setRefreshViewHolder(normalRefreshViewHolder);

        // Fires the delegate's begin-refreshing callback, which requests page one for this tab as
        // soon as the page is built.
        bga.beginRefreshing();

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Walks backwards so that removing an entry does not shift the next unchecked entry into
        // the current index.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).position == position) {
                listeners.remove(i);
            }
        }
    }


    /*下拉刷新和上拉加载*/
    private class RefreshAndMvpListener extends CouponBGARefreshMvpListener {

        private int position;
        private BGARefreshLayout bga;
        private ListView lv;
        private LinearLayout coupon_none;
        /**
         * One-based page number sent with each request; reset to 1 on every pull-down refresh.
         */
        private int pageIndex = 1;
        private CouponListAdapterV2 adapter;
        /**
         * The presenter is given this listener as its view, so results come back through the
         * CouponView callbacks below.
         */
        private CouponPresenter presenter = new CouponPresenterImpl(this);
        private CouponV5Bean cBean;


        public RefreshAndMvpListener(int position, BGARefreshLayout bga, ListView lv, LinearLayout coupon_none) {
            this.position = position;
            this.bga = bga;
            this.lv = lv;
            this.coupon_none = coupon_none;
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            pageIndex = 1;
            // Clearing the adapter makes the next success callback build a fresh list instead of
            // appending to the old data.
            adapter = null;
            presenter.onGetCouponList(context, position, pageIndex);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

            // Advances before checking: with totalPages of 3 and pages 1 to 3 loaded, pageIndex
            // becomes 4, the check fails and loading ends without a request.
            pageIndex++;
            if (cBean != null &&
                    cBean.data != null &&
                    cBean.data.totalPages >= pageIndex) {
                presenter.onGetCouponList(context, position, pageIndex);
                return true;
            } else {
                try {
                    bga.endLoadingMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        public void onEndRefreshingListener() {
            bga.endRefreshing();
        }

        @Override
        public void onEndLoadingMoreListener() {
            bga.endLoadingMore();
        }

        @Override
        public void onGetCouponListSuccessListener(boolean isSuccess, CouponV5Bean couponBean) {
            lv.setVisibility(View.VISIBLE);
            coupon_none.setVisibility(View.GONE);
            // A null adapter means this is page one: its bean is kept as the accumulator and shown
            // in a new adapter, while later pages append their items to that kept list and refresh
            // the existing adapter.
            if (adapter == null) {
                cBean = couponBean;
                adapter = new CouponListAdapterV2(context, cBean.data.data, position, listener);
                lv.setAdapter(adapter);
            } else {
                cBean.data.data.addAll(couponBean.data.data);
                adapter.setRefresh(cBean.data.data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNoCouponListener() {
            // Swaps the list out for the empty-state block; the next success callback swaps them
            // back.
            coupon_none.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

}
