/*
 * Lists stores in a tabbed pager, with one tab for all stores followed by one tab per region name.
 * initView finds the views and asks the presenter to load store locations, and
 * setTabLayoutAndViewPager receives the loaded bean. That callback builds the tab titles and shows
 * either the pager or an empty-store page. Each page builds its own RecyclerView of store cards by
 * filtering the shared storesLocationBean, and a card click goes to the subclass's toDetail. An
 * "action" argument equal to "activity" hides the header and skips title-bar setup.
 */
package com.elreto.ui.main.fragment.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.StoresLocationBean;
import com.elreto.ui.main.fragment.mvp.shop.ShopPresenter;
import com.elreto.ui.main.fragment.mvp.shop.ShopView;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;
import java.util.List;

public abstract class ABLEShopFragmentV2 extends ABLEBaseFragment implements ShopView {

    public String action;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View empty_page_layout;
    private ImageView empty_page;
    private TextView empty_tv;

    private ViewGroup shopLayout;

    private ShopPresenter presenter;

    private StoresLocationBean storesLocationBean;
    /**
     * Highest page index seen while scrolling. It only grows and is applied as the pager's
     * offscreen limit, so pages already reached stay alive.
     */
    private int offscreenpagelimit = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments returns null when the fragment was created without a bundle; the exception
        // is caught and action stays null, which counts as not "activity".
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int setLayoutId() {
        // The presenter is created here because initView calls it to load stores.
        presenter = new ShopPresenter(this);

        return R.layout.able_fragment_shop_v2;
    }

    @Override
    protected void initImmersionBar() {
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

        shopLayout = mRootView.findViewById(R.id.shop_layout);
        tabLayout = mRootView.findViewById(R.id.tab_layout);
        viewPager = mRootView.findViewById(R.id.vp);
        empty_page_layout = mRootView.findViewById(R.id.empty_page_layout);
        empty_page = mRootView.findViewById(R.id.empty_page);
        empty_tv = mRootView.findViewById(R.id.empty_tv);

        setLang();

        presenter.getStoresLocation(getActivity());
    }

    private void setLang() {
        empty_tv.setText(LanguageDaoUtils.getStrByFlag("NoStoreInformation"));
    }

    @Override
    public void setTabLayoutAndViewPager(StoresLocationBean storesLocationBean) {

        // The bean is stored before the null check because the adapter reads storeList from this
        // field when it creates each page. With null data nothing else changes, and the current
        // views stay as they were.
        this.storesLocationBean = storesLocationBean;

        if (storesLocationBean == null || storesLocationBean.data == null) return;

        String[] strings;

        // Titles are the "Complete" entry followed by each region: regions [A, B] give
        // ["Complete", A, B], which is three tabs. With no regions there is a single tab.
        if (this.storesLocationBean.data.regionList != null && this.storesLocationBean.data.regionList.size() > 0) {
            strings = new String[this.storesLocationBean.data.regionList.size() + 1];

            strings[0] = LanguageDaoUtils.getStrByFlag("Complete");
            for (int i = 0; i < this.storesLocationBean.data.regionList.size(); i++) {
                strings[i + 1] = this.storesLocationBean.data.regionList.get(i);
            }

        } else {
            strings = new String[]{LanguageDaoUtils.getStrByFlag("Complete")};
        }

        // With no stores the pager is hidden and the empty-store image is shown, even if regions
        // exist.
        if (this.storesLocationBean.data.storeList != null && this.storesLocationBean.data.storeList.size() > 0) {
            shopLayout.setVisibility(View.VISIBLE);
            empty_page_layout.setVisibility(View.GONE);

            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            StoresPagerAdapter adapter = new StoresPagerAdapter(getActivity(), strings);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // onPageScrolled reports the index of the leftmost visible page, so scrolling from
            // page 3 raises the limit to 3 and keeps pages up to that distance in memory. The
            // limit never shrinks.
            viewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    if (offscreenpagelimit < i) {
                        offscreenpagelimit = i;
                        viewPager.setOffscreenPageLimit(offscreenpagelimit);
                    }
                }
            });

        } else {
            shopLayout.setVisibility(View.GONE);
            empty_page_layout.setVisibility(View.VISIBLE);
            empty_page.setImageResource(R.drawable.empty_page_shop);
        }
    }

    public abstract void toDetail(StoresLocationBean.Stores item);

    /**
     * Builds each page's view directly rather than using fragments. The view itself is the page
     * key, which isViewFromObject compares by identity and destroyItem removes from the container.
     */
    private class StoresPagerAdapter extends PagerAdapter {

        private String mapUrl = "https://www.google.com/maps/place/Sample+Shop/@0.0,0.0,17z";

        private Activity activity;
        private String[] strings;

        public StoresPagerAdapter(Activity activity, String[] strings) {
            this.activity = activity;
            this.strings = strings;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }

        @Override
        public int getCount() {
            return strings.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated on each call, so a page that comes back after destroyItem
            // rebuilds its list.
            View view = LayoutInflater.from(activity).inflate(R.layout.vp_stores_list_fragment_view_v2, null, false);

            List<StoresLocationBean.Stores> items;
            // Page 0 shows the full store list as it is. Every other page keeps only the stores
            // whose categoryName exactly equals that tab's title.
            if (position == 0) {
                items = storesLocationBean.data.storeList;
            } else {
                items = new ArrayList<>();
                for (int i = 0; i < storesLocationBean.data.storeList.size(); i++) {
                    if (TextUtils.equals(strings[position], storesLocationBean.data.storeList.get(i).categoryName)) {
                        items.add(storesLocationBean.data.storeList.get(i));
                    }
                }
            }

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(new CommonRecyclerAdapter<StoresLocationBean.Stores>(activity, items) {
                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_stores_list_view_v2;
                }

                @Override
                public void onBind(Holder holder, final int position, final StoresLocationBean.Stores storesBean) {
                    ImageView shopPic = holder.getView(R.id.shop_pic);
                    TextView name = holder.getView(R.id.name);
                    TextView address = holder.getView(R.id.address);
                    TextView time = holder.getView(R.id.time);
                    TextView phone = holder.getView(R.id.phone);
                    TextView distance = holder.getView(R.id.distance);
                    View top = holder.getView(R.id.top);

                    // Only the first row of each page shows the top view.
                    if (position == 0) {
                        top.setVisibility(View.VISIBLE);
                    } else {
                        top.setVisibility(View.GONE);
                    }

                    // The card shows the store's first image, loaded only when the image list is
                    // non-empty.
                    if (storesBean.storeImage != null && storesBean.storeImage.size() > 0)
                        Glide.with(context).load(storesBean.storeImage.get(0)).into(shopPic);
                    name.setText(storesBean.storeName);
                    address.setText(storesBean.storeAddress);
                    time.setText(storesBean.businessHours);
                    phone.setText(storesBean.storePhone);
                    distance.setText(ABLEStaticUtils.getDistance(storesBean.distance));

                    // A click hands the bound store to toDetail, so the subclass decides how the
                    // detail screen opens.
                    holder.getView(R.id.card_view_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toDetail(storesBean);
                        }
                    });
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
