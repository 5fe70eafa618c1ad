/*
 * Keeps the home screen layout response in a static in-memory bean, backed by a private
 * SharedPreferences entry that holds the raw JSON. setLayoutData updates both. getLayoutData
 * serves the in-memory bean and parses the stored JSON only while that bean is still null, as
 * after a process restart.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.google.gson.Gson;

public class HomeFragmentLayoutDataUtils {
    private static final String HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES = "home_fragment_layout_data_sharedpreferences";
    private static final String LAYOUT_DATA = "home_fragment_layout_data";
    private static HomeLayoutDataBean homeLayoutDataBean;

    public static void setLayoutData(Context context, String layoutDataJson, HomeLayoutDataBean layoutDataBean) {
        // A failed or incomplete response (non-zero code, or missing data or content) is cached as
        // an empty bean, but its raw JSON is still stored below.
        if (layoutDataBean == null || layoutDataBean.code != 0 || layoutDataBean.data == null || layoutDataBean.data.content == null) {
            layoutDataBean = new HomeLayoutDataBean();
        }
        homeLayoutDataBean = layoutDataBean;
        SharedPreferences sharedPreferences = context.getSharedPreferences(HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(LAYOUT_DATA, layoutDataJson).apply();
    }

    public static HomeLayoutDataBean getLayoutData(Context context) {
        if (homeLayoutDataBean == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(HOME_FRAGMENT_LAYOUT_DATA_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            // With nothing stored, the empty default makes Gson return null, which the check below
            // turns into an empty bean; a parse error does the same, so this method never returns
            // null.
            String layoutData = sharedPreferences.getString(LAYOUT_DATA, "");
            try {
                homeLayoutDataBean = new Gson().fromJson(layoutData, HomeLayoutDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                homeLayoutDataBean = new HomeLayoutDataBean();
            }
            if (homeLayoutDataBean == null) {
                homeLayoutDataBean = new HomeLayoutDataBean();
            }
        }
        return homeLayoutDataBean;
    }
}
