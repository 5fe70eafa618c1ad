/*
 * Caches the full category list as JSON in its own preferences file and builds the icon-plus-label
 * views used as category tabs. setSharedPreferences stores the raw string, and
 * getSharedPreferencesString parses it back with Gson, substituting a fresh LoveClassBean when
 * parsing fails or the list is missing or empty, so callers never get null. getTabItem chooses one
 * of three icon forms from iconPath: a font glyph for codes that do not start with "http", a
 * Glide-loaded image for http URLs, or an empty spacer when the path is blank, and then adds the
 * single-line name below it. The second getTabItem copies icon path and name from a
 * FirstParentIdData into a ClassData and delegates to the first.
 */
package com.elreto.ui.main.fragment.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.ui.main.fragment.bean.CateGoryFirstParentIdBean;

public class CategoryUtils {

    public static final String ABLE_CATEGORY_FRAGMENT_CACHE = "able_category_fragment_cache";
    /**
     * Name of the preferences file that holds the cached category JSON.
     */
    public static final String ABLE_ALL_CATEGORY_FRAGMENT_CACHE = "able_all_category_fragment_cache";
    /**
     * Key inside that file under which the JSON string is stored.
     */
    public static final String ALL_DATA_CACHE = "all_data_cache";
    public static final String DATA_CACHE = "data_cache";
    /**
     * Stores the string as given, with no check that it is valid JSON; apply updates the in-memory
     * copy at once and writes to disk in the background.
     */
    public static void setSharedPreferences(Context context, String showHistoryData){
        context.getSharedPreferences(ABLE_ALL_CATEGORY_FRAGMENT_CACHE, Context.MODE_PRIVATE).edit().putString(ALL_DATA_CACHE, showHistoryData).apply();
    }
    public static LoveClassBean getSharedPreferencesString(Context context){
        // When nothing was stored the empty string yields no usable bean, and the check below
        // supplies the fallback.
        String string = context.getSharedPreferences(ABLE_ALL_CATEGORY_FRAGMENT_CACHE, Context.MODE_PRIVATE).getString(ALL_DATA_CACHE, "");
        LoveClassBean loveClassBean = null;
        try {
            loveClassBean = new GsonUtils().getGson().fromJson(string, LoveClassBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null bean, null data, null list or empty list all count as no cache, so a cached but
        // empty list is returned the same way as a missing one.
        if (loveClassBean == null || loveClassBean.data == null || loveClassBean.data.list == null || loveClassBean.data.list.size() <= 0) {
            loveClassBean = new LoveClassBean();
        }
        return loveClassBean;
    }

    @NonNull
    public static LinearLayout getTabItem(Context context, LoveClassBean.ClassData classData) {
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.VERTICAL);

        // One 35x30 dp slot, centred horizontally, is shared by whichever icon view is chosen, so
        // every tab has the same icon height and the labels line up.
        LinearLayout.LayoutParams icon_layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.dp2px(context, 35), ABLEStaticUtils.dp2px(context, 30));
        icon_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (!TextUtils.isEmpty(classData.iconPath)) {
            // Any non-empty path without an "http" prefix is treated as a glyph code for an icon
            // font shipped in the assets.
            if (!classData.iconPath.startsWith("http")) {
                TextView textView = new TextView(context);
                textView.setPadding(ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(icon_layoutParams);
                Typeface typeface;
                // Codes starting with "f" use the Font Awesome font and all other codes use the
                // Glyphicons font; the typeface is loaded from the assets on every call.
                if (classData.iconPath.startsWith("f")) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                } else {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                }
                textView.setTypeface(typeface);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(ABLEStaticUtils.sp2px(context, 7f));
                // The code is wrapped as a hex HTML entity so the font glyph is drawn, e.g. "f0aa"
                // becomes "&#xf0aa;".
                textView.setText(Html.fromHtml("&#x" + classData.iconPath + ";"));
                tabLayout.addView(textView);
            } else {
                ImageView mImgIcon = new ImageView(context);
                mImgIcon.setPadding(ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5), ABLEStaticUtils.dp2px(context, 5));
                mImgIcon.setLayoutParams(icon_layoutParams);
                mImgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Requests the 110x110 variant by appending a size suffix to the URL and shows the
                // 40x40 variant as a thumbnail until the larger one arrives.
                Glide.with(context)
                        .load(classData.iconPath + "_110x110.ashx")
                        .apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                        .thumbnail(Glide.with(context).load(classData.iconPath + "_40x40.ashx"))
                        .into(mImgIcon);
                tabLayout.addView(mImgIcon);
            }
        } else {
            // A blank icon path still gets a spacer of the same size, so the label sits at the
            // same height as on tabs that have icons.
            View view = new View(context);
            view.setLayoutParams(icon_layoutParams);
            tabLayout.addView(view);
        }

        // The label spans the full tab width at a fixed 20 dp height and is kept to one line.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 20));
        TextView tv_likeContent = new TextView(context);
        tv_likeContent.setLayoutParams(textLayoutParams);
        tv_likeContent.setTextColor(Color.BLACK);
        tv_likeContent.setGravity(Gravity.CENTER);
        tv_likeContent.setSingleLine();
        tv_likeContent.setTextSize(ABLEStaticUtils.sp2px(context, 4.5f));
        tv_likeContent.setText(classData.name);
        tabLayout.addView(tv_likeContent);
        return tabLayout;
    }
    @NonNull
    public static LinearLayout getTabItem(Context context,CateGoryFirstParentIdBean.FirstParentIdData firstParentIdDataList) {
        // ClassData is an inner class, so it needs an enclosing LoveClassBean instance; only
        // iconPath and name are copied, because those are the only fields getTabItem reads.
        LoveClassBean.ClassData classData = new LoveClassBean().new ClassData();
        classData.iconPath = firstParentIdDataList.IconPath;
        classData.name = firstParentIdDataList.Name;
        return getTabItem(context,classData);
    }
}
