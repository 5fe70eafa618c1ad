package com.elreto.ui.member.mvp.setting;

import android.app.Activity;

/**
 * 我的模型
 */
public interface SettingModel {

    /**
     * 获得语言、货币名称
     *
     * @param activity activity
     */
    void onGetContextList(Activity activity, OnSettingModelListener settingModelListener);

    /**
     * 获得货币列表
     *
     * @param activity activity
     */
    void ongetCurrencyList(Activity activity, OnSettingModelListener settingModelListener);

    /**
     * 获取语言列表
     *
     * @param activity               activity
     * @param onSettingModelListener onSettingModelListener
     */
    void onGetLanguageList(Activity activity, OnSettingModelListener onSettingModelListener);

    /**
     * 显示退出/弹窗
     *
     * @param activity activity
     */
    void onshowExitDialog(Activity activity);

    /**
     * 选择 地区-currency
     */
    void onChoseArea(Activity activity, OnSettingModelListener onSettingModelListener);
}
