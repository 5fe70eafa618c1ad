/*
 * Abstract screen where the member picks favourite categories in a three-column grid and saves the
 * choice. onCreate builds the title bar, whose action button triggers the save, and then fetches
 * the category list with a GET. The parsed LoveClassBean is kept in lcb, and its list backs the
 * grid. Tapping a cell flips that entry's like flag between 1 and 0 in lcb. The save step posts
 * the classID of each entry whose like is 1, and closes the screen when the server answers code 0.
 */
package com.elreto.ui.member.collection;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.Favorite;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的
 * 收藏类别
 */
public abstract class ABLELoveClassActivity extends ABLENormalActivity implements CommonRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "ABLELoveClassActivity";

    private RecyclerView recyclerView;
    private CommonRecyclerAdapter adapter;

    /**
     * Last parsed category reply, shared by the grid, the tap handler and the save step. It stays
     * null until a fetch parses.
     */
    private LoveClassBean lcb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_love_class);
        initView();
        onGetList();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);

        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "LikeCategory"), LanguageDaoUtils.getStrByFlag(this, "Done"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpdateFavoriteCategory();
            }
        });
    }

    private void onGetList() {
        // Both the success and the failure callback dismiss this progress dialog, so each outcome
        // closes it.
        DiaLogUtils.showProgress(this,false);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        RequestDataTool.getInstance(this).requestDataUseGet("https://shopapi.example/shop/api/Class/GetCategoryListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "收藏类别:" + json);
                // Cleared first so a body that fails to parse leaves lcb null. The check below
                // then treats it like an empty list and skips initAdapter.
                lcb = null;
                try {
                    Gson g = new Gson();
                    lcb = g.fromJson(json, LoveClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The grid is built only when the list has at least one entry. A missing or empty
                // list leaves the screen blank.
                if (lcb != null && lcb.data != null && lcb.data.list != null && lcb.data.list.size() > 0) {
                    initAdapter();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLELoveClassActivity.this,LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this,"NetworkError"));
            }
        });
    }

    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is created once from lcb's list. Later calls pass the list to addDatas
        // instead of building a new adapter.
        if (null == adapter) {
            adapter = new CommonRecyclerAdapter<LoveClassBean.ClassData>(this, lcb.data.list) {

                @Override
                public int setLayoutId(int viewType) {
                    return R.layout.item_love_class_recycler_view;
                }

                @Override
                public void onBind(Holder holder, int position, LoveClassBean.ClassData entity) {
                    FrameLayout tv_layout = holder.getView(R.id.tv_layout);
                    TextView tv = holder.getView(R.id.tv);
                    tv.setText(entity.name);
                    // A like of 1 marks a chosen category, which gets the app button colour for
                    // its text and background. Any other value gets grey text on a light fill.
                    if (entity.like == 1) {
                        tv_layout.setBackground(BgUtils.getMeLoginBgV6(ABLELoveClassActivity.this, Color.parseColor(AppInfoUtils.getButtonColor())));
                        // 按钮字体

                        tv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));

                    } else {
                        tv.setTextColor(Color.GRAY);
                        tv_layout.setBackground(BgUtils.getBgV5(ABLELoveClassActivity.this, Color.parseColor("#F4F5F7")));
                    }
                }
            };
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addDatas(lcb.data.list);
        }
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // obj is cast unchecked, so the adapter must pass the bound ClassData. The flag is written
        // on lcb's list at the tapped position: an entry with like 1 becomes 0, and 0 or any other
        // value becomes 1.
        LoveClassBean.ClassData cd = (LoveClassBean.ClassData) obj;
        if (cd.like == 1) {
            lcb.data.list.get(position).like = 0;
        } else {
            lcb.data.list.get(position).like = 1;
        }
        if (adapter != null) {
            adapter.addDatas(lcb.data.list);
        }

    }

    private void onUpdateFavoriteCategory() {
        // Returns silently if no fetch has parsed yet, so tapping the action button then sends
        // nothing.
        if (lcb == null || lcb.data == null || lcb.data.list == null) {
            return;
        }
        // Only chosen entries are sent. With none chosen the request still posts, carrying an
        // empty JSON array.
        List<Favorite> favoriteList = new ArrayList<>();
        for (int i = 0; i < lcb.data.list.size(); i++) {
            if (lcb.data.list.get(i).like == 1) {
                Favorite item = new Favorite(lcb.data.list.get(i).classID);
                favoriteList.add(item);
            }
        }

        DiaLogUtils.showProgress(this,false);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        // classIds travels as a JSON array string of Favorite objects, one per chosen classID,
        // alongside the shared V5 parameters.
        map.put("classIds", new Gson().toJson(favoriteList));
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/shop/api/class/UpdateFavoriteCategoryV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "更新收藏类别 :" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Code 0 means saved: the server message is toasted and the screen closes. Any
                    // other code keeps the screen open and shows the message in a dialog. A body
                    // lacking code or message throws into the catch, so nothing is shown.
                    if (code == 0) {

                        ABLEToastUtils.showToast(ABLELoveClassActivity.this, message);
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLELoveClassActivity.this, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLELoveClassActivity.this,LanguageDaoUtils.getStrByFlag(ABLELoveClassActivity.this,"NetworkError"));
            }
        });
    }


}
