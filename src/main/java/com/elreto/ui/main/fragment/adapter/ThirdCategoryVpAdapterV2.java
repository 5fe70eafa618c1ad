/*
 * Builds one ViewPager page for each entry of lcb.data.list, and each page is a vertical list of
 * that entry's child categories. A child whose hasChild is 1 expands into a four-column grid of
 * its own children, sized by hand from its row count and filled by the inner ThirdCategoryAdapter.
 * Tapping a grid cell passes that cell's name and classID to the listener given to the
 * constructor. Pages are inflated in instantiateItem and removed in destroyItem, and the page view
 * itself is the key object matched in isViewFromObject.
 */
package com.elreto.ui.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.interf.ThirdCategoryViewOnClickListener;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

public class ThirdCategoryVpAdapterV2 extends PagerAdapter {

    private Activity context;
    private LoveClassBean lcb;
    /**
     * Shared by every page and read by ThirdCategoryAdapter at click time; while it is null, grid
     * taps do nothing.
     */
    private ThirdCategoryViewOnClickListener listener;

    public ThirdCategoryVpAdapterV2(Activity context, LoveClassBean lcb, ThirdCategoryViewOnClickListener listener) {
        this.context = context;
        this.lcb = lcb;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // lcb, lcb.data and its list must be non-null whenever the pager asks for the count, since
        // they are read here directly.
        return lcb.data.list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent. The page is attached by container.addView below, and the same
        // view object is returned as the page key.
        View view = LayoutInflater.from(context).inflate(R.layout.vp_third_category, null, false);
        RecyclerView category_recycler_view = view.findViewById(R.id.category_recycler_view);

        category_recycler_view.setLayoutManager(new LinearLayoutManager(context));

        // If there is no entry for this position, the page is still added, but its list has no
        // adapter and stays blank.
        if (lcb != null && lcb.data != null && lcb.data.list != null && lcb.data.list.size() > position
                && lcb.data.list.get(position) != null) {
            // The anonymous adapter captures position so that each row can look up the child list
            // of the entry it belongs to.
            category_recycler_view.setAdapter(new CommonRecyclerAdapter<LoveClassBean.ClassData>(context, lcb.data.list.get(position).child) {
                @Override
                public int setLayoutId(int i) {
                    return R.layout.item_third_category_recycler_view;
                }

                @Override
                public void onBind(Holder holder, final int i, LoveClassBean.ClassData bean) {
                    RecyclerView item_recycler_view = holder.getView(R.id.item_recycler_view);
                    LinearLayout category_layout = holder.getView(R.id.category_layout);

                    holder.setText(R.id.name, bean.name);

                    // hasChild ：1 有小类
                    if (bean.hasChild == 1) {
                        item_recycler_view.setVisibility(View.VISIBLE);
                        // While the grid is shown, taps go to the grid cells, whose listener is
                        // set in ThirdCategoryAdapter.
                        category_layout.setClickable(false);

                        // If child is null, empty, or starts with a null entry, the grid stays
                        // visible but gets no new layout params or adapter.
                        if (bean.child != null && bean.child.size() > 0 && bean.child.get(0) != null) {
                            // Rounds up to whole rows of four. For example, 6 children give 6 / 4
                            // = 1, plus 1 for the remainder, so 2 rows, while 8 children give
                            // exactly 2.
                            int count = bean.child.size() / 4;
                            if (!(bean.child.size() % 4 == 0)) {
                                count++;
                            }

                            // the last row of the page gets extra bottom space
                            if (i == lcb.data.list.get(position).child.size() - 1) {
                                // With 2 grid rows this gives 115dp × 2 + 20dp = 250dp.
                                item_recycler_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        ABLEStaticUtils.dp2px(context,115)*count + ABLEStaticUtils.dp2px(context,20)));
                            } else {
                                // Other sections get 115dp × 2 − 4dp = 226dp for 2 rows; the
                                // height is set by hand here, not measured from the grid's
                                // content.
                                item_recycler_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        ABLEStaticUtils.dp2px(context,115)*count - ABLEStaticUtils.dp2px(context,4)));
                            }

                            item_recycler_view.setLayoutManager(new GridLayoutManager(context, 4));
                            item_recycler_view.setAdapter(new ThirdCategoryAdapter(context, bean.child));
                        }
                    } else {
                        // Setting a click listener also makes the header clickable again, which
                        // undoes setClickable(false) from an earlier bind of this recycled row.
                        item_recycler_view.setVisibility(View.GONE);
                        category_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, because that view was returned as the
        // page object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the inflated view itself.
        return view == o;
    }

    public class ThirdCategoryAdapter extends CommonRecyclerAdapter<LoveClassBean.ClassData> {

        public ThirdCategoryAdapter(Context context, ArrayList<LoveClassBean.ClassData> classData) {
            super(context, classData);
        }

        @Override
        public int setLayoutId(int i) {
            return R.layout.item_sub_third_category_recycler_view;
        }

        @Override
        public void onBind(Holder holder, int i, final LoveClassBean.ClassData classData) {
            holder.setText(R.id.name, classData.name);
            ImageView iconView = holder.getView(R.id.icon_iv);
            TextView icon_tv = holder.getView(R.id.icon_tv);


            // When iconPath is empty, the glyph view is hidden and the image view is cleared, so
            // nothing from an earlier bind stays shown.
            if(!TextUtils.isEmpty(classData.iconPath)){
                // A value that does not start with "http" is treated as an icon-font code and
                // drawn as text; a URL is loaded as an image.
                if (!classData.iconPath.startsWith("http")) {
                    iconView.setVisibility(View.GONE);
                    icon_tv.setVisibility(View.VISIBLE);

                    Typeface font;
                    // Codes starting with "f" use the fontawesome-webfont.ttf asset and all other
                    // codes use glyphicons-halflings-regular.ttf. The typeface is created from
                    // assets on each bind.
                    if (classData.iconPath.startsWith("f")) {
                        font = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                    } else {
                        font = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                    }

                    icon_tv.setTypeface(font);
                    icon_tv.setTextColor(Color.BLACK);
                    icon_tv.setTextSize(ABLEStaticUtils.sp2px(context,15.5f));

                    // This builds an HTML hex character reference. For example, "f0ab" becomes
                    // "&#xf0ab;", which Html.fromHtml turns into that single character.
                    String textStr = "&#x" + classData.iconPath + ";";
                    icon_tv.setText(Html.fromHtml(textStr));
                } else {
                    // Each branch sets the visibility of both views, so a recycled cell never
                    // shows the glyph and the image together.
                    icon_tv.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(classData.iconPath+"_110x110.ashx")
                            .apply(FingerthGlideUtils.getDefaultOptions().centerCrop())
                            .thumbnail(Glide.with(context).load(classData.iconPath+"_40x40.ashx"))
                            .into(iconView);
                }
            } else {
                icon_tv.setVisibility(View.GONE);
                // Clearing the Glide request first cancels any earlier load, so an old image
                // cannot land in the view after it has been emptied.
                Glide.with(context).clear(iconView);
                iconView.setImageDrawable(null);
            }

            LinearLayout third_category_layout = holder.getView(R.id.third_category_layout);
            // A new listener is set on every bind, so the callback always carries the name and
            // classID of the item the cell now holds.
            third_category_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(classData.name, classData.classID);
                    }
                }
            });
        }
    }
}
