/*
 * Stores and reads translated UI strings, keyed by a flag, in the greenDAO LanguageTab table,
 * which it reaches through the application's DaoSession. addOrUpdateLanguage upserts by flag.
 * getStrByFlag returns the stored text, returns "" for a row with empty content, and returns the
 * flag itself when no row exists. hasLanguage treats the language pack as loaded only when two
 * fixed flags both have non-empty content. Every call looks up the DAO again, and the context's
 * application context must be an ABLEBaseApplication.
 */
package com.elreto.base.util.green_dao.language;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.LanguageBean;
import com.elreto.greendao.LanguageTabDao;
import com.elreto.greendao.bean.LanguageTab;

import java.util.Date;
import java.util.List;

public class LanguageDaoUtils {

    /**
     * The cast throws ClassCastException if the application context is not an ABLEBaseApplication.
     */
    private static LanguageTabDao getNoteDao(Context context) {
        ABLEBaseApplication application = (ABLEBaseApplication) context
                .getApplicationContext();

        return application.getDaoSession().getLanguageTabDao();
    }

    // 添加数据
    public static void addNote(Activity context, String flag, String content, Date date) {
        // No lookup by flag happens here, so calling this twice with the same flag leaves two
        // rows; lookups then read only the first.
        LanguageTab languageTab = new LanguageTab(null, flag, content, date);
        getNoteDao(context).insert(languageTab);
    }

    /**
     * 添加或者更新数据
     */
    public static void addOrUpdateLanguage(Context context, LanguageBean.LangList langList) {

        //查找数据库中是否存在该数据
        List<LanguageTab> strList = queryStrByFlag(context, langList.Flag);

        // Only the first matching row is updated, so any later duplicates keep their old content.
        if (null != strList && strList.size() > 0) {
            LanguageTab languageTab = strList.get(0);
            languageTab.setDate(new Date());
            languageTab.setContent(langList.Content);

            //直接更新
            getNoteDao(context).update(languageTab);// 执行修改

        } else {
            // 新增语言
            LanguageTab languageTab = new LanguageTab(null, langList.Flag, langList.Content, new Date());
            getNoteDao(context).insert(languageTab);
        }

    }

    /*
     *通过 flag 查找note
     */
    private static List queryStrByFlag(Context context, String flag) {

        // Returns a raw List, which addOrUpdateLanguage assigns to List<LanguageTab> unchecked.
        return getNoteDao(context).queryBuilder().where(LanguageTabDao.Properties.Flag.eq(flag)).build().list();
    }

    /**
     * 通过 flag 查找note
     */
    public static String getStrByFlag(Context context, String flag) {

        List<LanguageTab> strList = getNoteDao(context).queryBuilder().where(LanguageTabDao.Properties.Flag.eq(flag)).build().list();

        // Example: flag "home" with no row returns "home"; a row whose content is empty returns
        // "".
        if (strList.size() > 0) {
            try {
                LanguageTab languageTab = strList.get(0);
                return TextUtils.isEmpty(languageTab.getContent()) ? "" : languageTab.getContent();

            } catch (Exception e) {
                e.printStackTrace();
                return flag;
            }
        } else {
            return flag;
        }
    }

    /**
     * 通过 flag 查找note
     */
    public static String getStrByFlag(String flag) {

        // Uses the static application instance, for callers that have no Context.
        return getStrByFlag(ABLEBaseApplication.app, flag);
    }

    public static boolean hasLanguage(Context context) {

        //通过其中两个字段  home PleaseEnterKeyWords

        String needHasOne = getStrByFlagForHasLanguage(context, "home");
        String needHasTwo = getStrByFlagForHasLanguage(context, "PleaseEnterKeyWords");

        // Both lookups return "" when the row is missing, so one absent key makes the result
        // false.
        return !TextUtils.isEmpty(needHasOne) && !TextUtils.isEmpty(needHasTwo);
    }

    /**
     * 通过 flag 查找note
     */
    private static String getStrByFlagForHasLanguage(Context context, String flag) {

        // Same query as getStrByFlag, but a missing row gives "" instead of the flag, so
        // hasLanguage can tell missing from present.
        List<LanguageTab> strList = getNoteDao(context).queryBuilder().where(LanguageTabDao.Properties.Flag.eq(flag)).build().list();

        if (strList.size() > 0) {
            try {
                LanguageTab languageTab = strList.get(0);
                return TextUtils.isEmpty(languageTab.getContent()) ? "" : languageTab.getContent();

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }
}
