/*
 * Shows a two-level category list. Each top-level entry either expands into a four-column grid of
 * its children or, with no children, opens a product list when tapped. Pull-to-refresh calls
 * getSecondCategory, which first draws from JSON cached in shared preferences, then requests the
 * list over the network, caches the raw reply and draws again. initAdapter builds the outer
 * adapter once and later hands it new lists. A new SecondCategoryAdapter is made for each bound
 * row with children. Navigation goes through startToProductList from the base class.
 */
package com.elreto.ui.main.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.product.base.BaseCategory;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public abstract class ABLESecondCategoryFragment extends BaseCategory {
    /**
     * Shared-preferences file name and key under which the last raw network reply is cached.
     */
    public static final String ABLE_SECOND_CATEGORY_FRAGMENT_CACHE = "able_Second_category_fragment_cache";
    public static final String SECOND_DATA_CACHE = "Second_data_cache";

    private LoveClassBean lcb;
    private CommonRecyclerAdapter oneAdapter;


    /**
     * Left empty: loading starts from the refresh callback, not here.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getSecondCategory();
    }

    private void getSecondCategory() {
        String sequentialClusterCache = ABLESharedPreferencesUtils.getSharedPreferencesString(getContext(),ABLE_SECOND_CATEGORY_FRAGMENT_CACHE,SECOND_DATA_CACHE);
        // The cache is drawn only if it parses and has a non-empty list; parse failures are
        // printed and ignored, and the network request below still runs.
        if (!TextUtils.isEmpty(sequentialClusterCache)) {
            LoveClassBean lovesClassBean = null;
            try {
                lovesClassBean = new Gson().fromJson(sequentialClusterCache,LoveClassBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (lovesClassBean != null) {
                if (lovesClassBean.data != null) {
                    if (lovesClassBean.data.list != null && lovesClassBean.data.list.size() > 0) {
                        lcb = null;
                        lcb = lovesClassBean;
                        initAdapter();
                    }
                }
            }
        }
        // The request is always sent, so a valid cache makes the list draw twice: once from cache,
        // once from the reply.
        Map<String, String> mapUseGet = ABLEHttpsUrl.getMapV5(getContext());
        RequestDataTool.getInstance(getContext()).requestDataUseGet("https://shopapi.example/shop/api/Class/GetCategoryListV5", mapUseGet, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Refreshing is ended in both the success and failure callbacks so the refresh
                // indicator stops either way.
                bga.endRefreshing();
                ABLELogUtils.setTag("BaseCategory","收藏类别:" + json);
                lcb = null;
                try {
                    lcb = new Gson().fromJson(json,LoveClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw JSON is cached even when it failed to parse or held no entries; the
                // checks above skip such a cache on the next refresh.
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(),ABLE_SECOND_CATEGORY_FRAGMENT_CACHE,SECOND_DATA_CACHE,json);
                // A reply that is unparseable or has no entries is replaced by a fresh
                // LoveClassBean before initAdapter runs.
                if (lcb == null || lcb.data == null || lcb.data.list == null || lcb.data.list.size() <= 0) {
                    //显示空视图
                    lcb = new LoveClassBean();
                }
                initAdapter();

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failUrl) {
                bga.endRefreshing();
                ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(),"NetworkError"));
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (oneAdapter == null) {
            // The adapter is built around the first list it sees; later calls hand new lists to
            // addDatas instead of recreating it.
            oneAdapter = new CommonRecyclerAdapter<LoveClassBean.ClassData>(getContext(), lcb.data.list) {

                @Override
                public int setLayoutId(int position) {
                    return R.layout.item_second_category_recycler_view;
                }

                @Override
                public void onBind(Holder holder, int position, LoveClassBean.ClassData classData) {
                    RecyclerView rv = (RecyclerView) holder.getView(R.id.item_recycler_view);
                    LinearLayout category = (LinearLayout) holder.getView(R.id.category_layout);
                    holder.setText(R.id.name,classData.name);
                    // hasChild == 1 selects the grid layout; any other value makes the row itself
                    // open the product list.
                    if (classData.hasChild == 1){
                        rv.setVisibility(View.VISIBLE);
                        // Turning clickability off keeps a listener set on this recycled view
                        // during an earlier binding from firing on a row that shows a grid.
                        category.setClickable(false);
                        // Rows are the ceiling of children / 4; e.g. 9 children gives 9 / 4 = 2,
                        // plus 1 for the remainder, so 3 rows and a height of 3 × 115 dp.
                        int rowCount = classData.child.size() / 4;
                        if (classData.child.size() % 4!=0){
                            rowCount = rowCount + 1;
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowCount * ABLEStaticUtils.dp2px(context,115));
                        rv.setLayoutParams(params);
                        // The four columns here match the divisor used for the row count above.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(ABLESecondCategoryFragment.this.getContext(),4);
                        rv.setLayoutManager(gridLayoutManager);
                        SecondCategoryAdapter secondCategoryAdapter = new SecondCategoryAdapter(context,classData.child);
                        rv.setAdapter(secondCategoryAdapter);
                    }else {
                        rv.setVisibility(View.GONE);
                        category.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the product list with 0 as the first argument and this
                                // entry's ID and name.
                                startToProductList(0,classData.classID,classData.name);
                            }
                        });
                    }
                }
            };
            recyclerView.setAdapter(oneAdapter);
        } else {
            oneAdapter.addDatas(lcb.data.list);
        }
    }


    /**
     * An inner, non-static class, so its click handler can call the fragment's startToProductList.
     */
    public class SecondCategoryAdapter extends CommonRecyclerAdapter<LoveClassBean.ClassData> {

        public SecondCategoryAdapter(Context context, ArrayList<LoveClassBean.ClassData> datas) {
            super(context, datas);
        }

        @Override
        public int setLayoutId(int position) {
            return R.layout.item_sub_second_category_recycler_view;
        }

        @Override
        public void onBind(Holder holder, int position, LoveClassBean.ClassData classData) {
            holder.setText(R.id.name,classData.name);
            ImageView icon_iv = (ImageView) holder.getView(R.id.icon_iv);
            TextView icon_tv = (TextView) holder.getView(R.id.icon_tv);
            // There are three cases. An empty iconPath hides both views. A path starting with
            // "http" loads an image. Anything else is treated as a glyph code drawn with an icon
            // font.
            if (!TextUtils.isEmpty(classData.iconPath)){
                if (!classData.iconPath.startsWith("http")){
                    icon_iv.setVisibility(View.GONE);
                    icon_tv.setVisibility(View.VISIBLE);
                    Typeface iconfont;
                    // Codes starting with "f" use the FontAwesome font and all others use the
                    // Glyphicons font, both loaded from assets on every bind.
                    if (classData.iconPath.startsWith("f")){
                        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    }else {
                        iconfont = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                    }
                    icon_tv.setTypeface(iconfont);
                    icon_tv.setTextColor(Color.BLACK);
                    // The code is wrapped as an HTML hex character reference, e.g. iconPath "f015"
                    // becomes "&#xf015;", which renders code point U+F015 in the chosen font.
                    icon_tv.setText(Html.fromHtml("&#x" + classData.iconPath+";"));
                }else {
                    icon_tv.setVisibility(View.GONE);
                    icon_iv.setVisibility(View.VISIBLE);
                    // Loads the path with the larger size suffix and uses the path with the
                    // smaller suffix as a thumbnail while the larger image arrives.
                    Glide.with(context)
                            .load(classData.iconPath + "_110x110.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(Glide.with(context).load(classData.iconPath + "_40x40.ashx"))
                            .into(icon_iv);
                }
            }else {
                icon_iv.setVisibility(View.GONE);
                icon_tv.setVisibility(View.GONE);
            }
            LinearLayout second_category_layout = (LinearLayout) holder.getView(R.id.second_category_layout);
            // The listener is set on every bind, replacing the previous one on a recycled view so
            // taps always open the currently bound child.
            second_category_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startToProductList(0,classData.classID,classData.name);
                }
            });
        }
    }

}
