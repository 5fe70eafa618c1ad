/*
 * Lists one level of a product category tree and lets the user open a category's products or go
 * into its children. A pull-to-refresh reads the parent id from the arguments, using "0" for the
 * root. For the root it first shows the list cached in shared preferences, then asks the server
 * for that parent's children. A valid reply replaces the inherited fpb, is cached when it is the
 * root, and rebuilds the adapter; an invalid reply clears the root cache and shows an empty list.
 * Row taps go either to the subclass's startSixthToSearch or, for categories with children, to
 * turnToFragment with the child's id and name.
 */
package com.elreto.ui.main.fragment.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.CateGoryFirstParentIdBean;
import com.elreto.ui.main.fragment.product.base.BaseCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * Subclasses supply startSixthToSearch; the list (recyclerView), the refresh layout (bga) and the
 * current data (fpb) are inherited fields shared by the methods below.
 */
public abstract class ABLECategoryFragment extends BaseCategory {

    @Override
    protected void initData() {
        // Only logs; loading happens in the refresh callback, so nothing appears until a refresh
        // begins.
        ABLELogUtils.e("m_tag_calss","分类界面5");
    }

    /**
     * 下拉刷新回到
     *
     * @param refreshLayout 刷新对象
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // No arguments means the root level, whose parent id is "0".
        Bundle bundle = getArguments();
        if (bundle == null) {
            getFirstData("0");
        } else {
            // Child levels are opened with this key by the row click handler below; if the key is
            // missing, classId is null, the cache steps are skipped and parentId is sent as the
            // text "null".
            String serviceTypeId = bundle.getString("serviceTypeId");
            getFirstData(serviceTypeId);
        }
    }

    /**
     * 获得数据
     */
    private void getFirstData(final String classId) {
        //读取之前存储的缓存
        if (TextUtils.equals(classId, "0")) {
            // Only the root list is cached, under one fixed file and key, so the root can be drawn
            // at once while the network request below still runs.
            String saveData = ABLESharedPreferencesUtils.getSharedPreferencesString(getContext(), "able_category_fragment_cache", "data_cache");
            if (!TextUtils.isEmpty(saveData)) {
                CateGoryFirstParentIdBean savefpb = null;
                // A cached string that does not parse leaves savefpb null and falls through to the
                // request.
                try {
                    savefpb = new Gson().fromJson(saveData, CateGoryFirstParentIdBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same validity test as for server replies: the list must exist, be non-empty and
                // have a non-null first item.
                if (savefpb != null && savefpb.data != null && savefpb.data.size() > 0 && savefpb.data.get(0) != null) {
                    // The spinner stops as soon as cached rows are shown; the reply calls
                    // endRefreshing again.
                    bga.endRefreshing();
                    fpb = null;
                    fpb = savefpb;
                    // false keeps fpb as just assigned instead of replacing it with an empty list.
                    setRecyclerViewData(false);
                }
            }
        }

        // Query parameters: the common map from ABLEHttpsUrl plus the parent id, a device type of
        // "0" and the commercial user id.
        Map<String, String> map = ABLEHttpsUrl.getMap(getContext());
        map.put("parentId", classId + "");
        map.put("DeviceType", "0");
        LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(getContext());
        // Missing app info, missing data or an id of 0 all send "0".
        if (appInfo != null && appInfo.data != null && appInfo.data.commUserId != 0) {
            map.put("CommUserId", String.valueOf(appInfo.data.commUserId));//商用用戶ID
        } else {
            map.put("CommUserId", "0");//商用用戶ID
        }

        // The request is made on every refresh, even when cached rows are already visible, so the
        // cache is renewed each time.
        RequestDataTool.getInstance(getContext()).requestDataUseGet("https://shopapi.example/api/class/GetListByParentId", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Every reply ends the refresh, whether or not it holds usable data.
                bga.endRefreshing();
                CateGoryFirstParentIdBean fpbff = null;
                // Any parse failure leaves fpbff null, which is handled like a server error below.
                try {
                    fpbff = new GsonUtils().getGson().fromJson(json, CateGoryFirstParentIdBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fpbff != null && fpbff.data != null && fpbff.data.size() > 0 && fpbff.data.get(0) != null) {
                    fpb = null;
                    fpb = fpbff;
                    //保存新的json
                    if (TextUtils.equals(classId, "0")) {
                        ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", json);
                    }
                    setRecyclerViewData(false);
                } else {//服务器数据错误
                    //清除缓存
                    if (TextUtils.equals(classId, "0")) {
                        ABLESharedPreferencesUtils.setSharedPreferences(getContext(), "able_category_fragment_cache", "data_cache", "");
                    }
                    // true swaps fpb for an empty list, so an invalid reply empties the screen
                    // even if cached rows were shown.
                    setRecyclerViewData(true);
                    // A reply that failed to parse (fpbff null) also ends here with no toast;
                    // otherwise the message must be non-empty.
                    if (fpbff != null && fpbff.code != 0) {//code==0 不显示
                        if (!TextUtils.isEmpty(fpbff.message)) {
                            ABLEToastUtils.showToast(getContext(), fpbff.message);
                        }
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            // On failure the rows on screen, cached or from an earlier reply, stay as they are.
            @Override
            public void failUrl(String str) {
                //关闭刷新
                bga.endRefreshing();
            }
        });
    }

    /**
     * 设置显示数据
     * isRemoveCache :移除缓存
     */
    private void setRecyclerViewData(boolean isRemoveCache) {
        // Gives the adapter a non-null empty list, so getItemCount returns 0.
        if (isRemoveCache){
            fpb = new CateGoryFirstParentIdBean();
            fpb.data = new ArrayList<>();
        }

        // A new layout manager and adapter are set on each call, so the whole list is rebuilt from
        // the current fpb.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FirstRecyclerViewAdapter adapter = new FirstRecyclerViewAdapter(getContext(), fpb);
        recyclerView.setAdapter(adapter);
        // The handler reads the fpb field at click time; it matches the adapter's data because fpb
        // is only replaced just before this method builds a new adapter.
        adapter.setMyFirstItemOnclickListener(new MyFirstItemOnclickListener() {
            @Override
            public void setItemListener(View view, int position) {
                final int isSuit = fpb.data.get(position).IsSuit;
                final String name = fpb.data.get(position).Name;
                final String classID = fpb.data.get(position).ClassID;
                //点击不同的布局做出相应的跳转
                if (view instanceof CardView) {//点击整个item
                    //商品界面
                    startSixthToSearch(classID, name);
                    ABLELogUtils.e("m_tag_class", "进入商品列表:" + classID);
                } else if (view instanceof ImageView) {//点击ImageView
                    //子类界面
                    ABLELogUtils.e("m_tag_class", "進入子類:" + classID);
                    // The key matches what the refresh callback reads, so a fragment built with
                    // this bundle loads this category's children.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serviceTypeId", classID);
                    bundle.putSerializable("serviceTypeName", name);
                    turnToFragment(bundle);
                }
            }
        });

    }

    /**
     * Receives the clicked view and the row position from the adapter's shared click handler.
     */
    public interface MyFirstItemOnclickListener {
        void setItemListener(View view, int position);
    }

    /**
     * Renders each category row from the bean it was built with; the one adapter instance is the
     * click listener for every row and forwards clicks to the registered listener.
     */
    public class FirstRecyclerViewAdapter extends RecyclerView.Adapter<FirstRecyclerViewAdapter.FirstViewHolder>
            implements View.OnClickListener {

        private Context context;
        private CateGoryFirstParentIdBean bean;
        private MyFirstItemOnclickListener mylisener;

        public FirstRecyclerViewAdapter(Context context, CateGoryFirstParentIdBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public FirstViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout's root layout_ attributes have no parent to
            // apply to.
            View view = View.inflate(context, R.layout.item_fragment_category_recyclerview, null);
            return new FirstViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FirstViewHolder holder, int position) {
            holder.tv.setText(bean.data.get(position).Name);
            // Only HasChild == 1 shows the arrow and divider; INVISIBLE, unlike GONE, keeps their
            // space so rows stay aligned.
            if (bean.data.get(position).HasChild != 1) {
                holder.iv.setVisibility(View.INVISIBLE);
                holder.view.setVisibility(View.INVISIBLE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
            }
            // Tags are reset on each bind because recycled holders carry the position of the row
            // they showed before.
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(this);
            holder.iv.setTag(position);
            holder.iv.setOnClickListener(this);

            // IconPath selects one of three looks: an image URL, a font glyph code, or no icon.
            String logo = bean.data.get(position).IconPath;
            if (!TextUtils.isEmpty(logo)) {
                // A non-http IconPath is a hex code point drawn as a font glyph, e.g. "f015"
                // becomes the entity "&#xf015;", one character.
                if (!logo.startsWith("http")) {//如果不是以http開頭就是一個unicode
                    holder.ivLogo.setVisibility(View.GONE);
                    holder.tvLogo.setVisibility(View.VISIBLE);
                    Typeface font = null;
                    // Codes starting with "f" use the FontAwesome font asset, any other code the
                    // Glyphicons asset.
                    if (logo.startsWith("f")) {//是否是字體
                        font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    } else {//是否是svg圖片
                        font = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                    }
                    holder.tvLogo.setTypeface(font);
                    holder.tvLogo.setTextColor(Color.BLACK);
                    holder.tvLogo.setTextSize(20f);
                    holder.tvLogo.setText(Html.fromHtml("&#x" + logo + ";"));
                } else {
                    holder.tvLogo.setVisibility(View.GONE);
                    holder.ivLogo.setVisibility(View.VISIBLE);
                    // Size suffixes are appended to the URL: the 110x110 image is loaded, with the
                    // 40x40 image as a thumbnail drawn until it arrives.
                    Glide.with(context)
                            .load(logo + "_110x110.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                            .thumbnail(
                                    Glide.with(context).load(logo + "_40x40.ashx")
                            )
                            .into(holder.ivLogo);
                }
            } else {
                // Both icon views are hidden, which also clears what a recycled holder showed
                // before.
                holder.tvLogo.setVisibility(View.GONE);
                holder.ivLogo.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Relies on data being non-null, which both the validity checks and the empty-list
            // branch ensure.
            return bean.data.size();
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position set at bind time; without a registered listener the click
            // is dropped.
            int position = (int) v.getTag();
            if (null != mylisener) {
                mylisener.setItemListener(v, position);
            }
        }


        /**
         * Holds the views of one row, looked up once when the holder is created.
         */
        class FirstViewHolder extends RecyclerView.ViewHolder {

            private CardView cardView = null;
            private ImageView iv = null;
            private ImageView ivLogo = null;
            private TextView tvLogo = null;
            private TextView tv = null;
            private View view = null;

            public FirstViewHolder(View itemView) {
                super(itemView);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                iv = (ImageView) itemView.findViewById(R.id.ivIcon);
                ivLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
                tvLogo = (TextView) itemView.findViewById(R.id.tvLogo);
                tv = (TextView) itemView.findViewById(R.id.tvName);
                view = itemView.findViewById(R.id.line);
            }
        }

        /**
         * Set right after the adapter is attached in setRecyclerViewData; until then clicks do
         * nothing.
         */
        public void setMyFirstItemOnclickListener(MyFirstItemOnclickListener listener) {
            this.mylisener = listener;
        }

    }

    /**
     * 跳转搜索界面
     */
    protected abstract void startSixthToSearch(String classId, String className);

}
