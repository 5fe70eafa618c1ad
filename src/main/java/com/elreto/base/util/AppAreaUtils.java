/*
 * Keeps the user's area, language and currency choice and answers lookups against it. The server's
 * area list response is kept as JSON in its own SharedPreferences file. The active choice is read
 * and written through ABLEStaticUtils as an AreaCurrencySettingModel. That model holds a combined
 * area entry lc, a language l and a currency c. Every getter looks at lc first, then falls back to
 * l or c, then to a fixed default. Because of this, whether lc is present decides where most
 * values come from.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.AreaCurrencySettingModel;
import com.elreto.base.model.LanguageCurrency;
import com.elreto.base.model.setting.CurrencyBean;
import com.elreto.base.model.setting.Language;
import com.elreto.base.model.setting.LanguageCurrencyBean;
import com.google.gson.Gson;

/******
 * desc:  地区语言货币设置
 ******/
public class AppAreaUtils {

    public static final String TAG = "AppAreaUtils";

    //地区 货币 语言 SharedPreferences
    private static final String APP_AREA_SHAREDPREFERENCES = "app_area_sharedpreferences";
    //地区 货币 语言 json 数据
    private static final String APP_AREA_DATA = "app_area_data";

    /**
     * 设置地区信息
     *
     * @param areaBean
     */
    public void setArea(Context context, LanguageCurrencyBean areaBean) {
        if (areaBean != null) {
            // A successful response (code 0) with an empty area list rebuilds the saved choice
            // from l and c only, which drops lc. After that, getLanguage, getCurrency and the
            // symbol and rate getters read from l and c instead of the area entry.
            if (areaBean.code == 0 && areaBean.data != null && areaBean.data.languageCurrencyList != null && areaBean.data.languageCurrencyList.size() < 1) {
                AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
                ABLELogUtils.e("m_tag_language", "语言接口model返回数据为:" + GsonUtil.obj2Json(areaLanguageCurrency));
                if (areaLanguageCurrency != null) {
                    ABLEStaticUtils.setAreaLanguageCurrency(context
                            , new AreaCurrencySettingModel(areaLanguageCurrency.l, areaLanguageCurrency.c));//去除地区
                }
            }
        }
        // The response is stored even when areaBean is null; Gson writes null as the text "null",
        // which getArea later parses back to null.
        SharedPreferences areaSharedPreferences = context.getSharedPreferences(APP_AREA_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = areaSharedPreferences.edit();
        edit.putString(APP_AREA_DATA, new Gson().toJson(areaBean));
        // apply() commits in memory at once and writes to disk in the background, so a getArea
        // call right after sees the new value.
        edit.apply();
        ABLELogUtils.e("m_tag_language", "语言接口putString数据为:" + GsonUtil.obj2Json(new Gson().toJson(areaBean)));
    }

    /**
     * 得到地区信息
     *
     * @return
     */
    public LanguageCurrencyBean getArea(Context context) {
        ABLELogUtils.e("m_tag_language", "调用了getArea方法:");
        SharedPreferences areaSharedPreferences = context.getSharedPreferences(APP_AREA_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        // When nothing has been stored the default is an empty string; Gson returns null for empty
        // input, so the caller gets null rather than an exception.
        String str = areaSharedPreferences.getString(APP_AREA_DATA, "");
        LanguageCurrencyBean areaBean = null;
        // Stored JSON that does not parse is caught here, and the method then returns null the
        // same way as for missing data.
        try {
            areaBean = new Gson().fromJson(str, LanguageCurrencyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaBean;
    }

    /**
     * 当前地区是否被删除了
     *
     * @param areaBean
     * @return
     */
    public boolean currentAreaIsDelete(Context context, LanguageCurrencyBean areaBean) {
        // Returns false only when a saved lc matches an entry of the list (by isSameOne). It
        // returns true when there is no saved choice, when no lc is saved, or when no entry
        // matches. When lc is set, areaBean, its data and its list must be non-null.
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null
                && areaLanguageCurrency.lc != null) {
            for (int i = 0; i < areaBean.data.languageCurrencyList.size(); i++) {
                if (areaLanguageCurrency.lc.isSameOne(areaBean.data.languageCurrencyList.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置地区语言货币 关系
     *
     * @param context
     * @param areaLanguageCurrencyBean
     */
    public void setSettingArea(Context context, LanguageCurrency areaLanguageCurrencyBean) {
        ABLELogUtils.e("m_tag_which", "setSettingArea為:" + GsonUtil.obj2Json(areaLanguageCurrencyBean));
        ABLEStaticUtils.setAreaLanguageCurrency(context, new AreaCurrencySettingModel(areaLanguageCurrencyBean));
    }

    /**
     * Result codes of getInitAreaCode: 1 means a full area entry is saved, 2 means only a language
     * plus currency pair is saved, and 3 means anything else, including no setting at all.
     */
    public static final int HAS_AREA_LANGUAGE_CURRENCY = 1;
    public static final int HAS_LANGUAGE_CURRENCY = 2;
    public static final int HAS_OTHER = 3;

    public int getInitAreaCode(Context context) {
        // Example: a model with lc null, l set and c null yields HAS_OTHER, because language
        // without currency does not count as an initial setting.
        AreaCurrencySettingModel s = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (s != null) {
            if (s.lc != null) return HAS_AREA_LANGUAGE_CURRENCY;
            else if (s.l != null && s.c != null) return HAS_LANGUAGE_CURRENCY;
            else return HAS_OTHER;
        } else {
            return HAS_OTHER;
        }
    }

    /**
     * 设置货币
     *
     * @param context
     * @param currencyBean
     */
    public void setSettingCurrency(Context context, CurrencyBean.CurrencyData currencyBean) {
        // The currency is saved only when a language already exists; otherwise the call does
        // nothing. The rebuilt model has no lc, so picking a currency also drops the area entry.
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null
                && areaLanguageCurrency.l != null) {
            ABLEStaticUtils.setAreaLanguageCurrency(context, new AreaCurrencySettingModel(areaLanguageCurrency.l, currencyBean));
        }
    }

    /**
     * 设置语言
     *
     * @param context
     * @param languageData
     */
    public void setSettingLanguage(Context context, Language.LanguageData languageData) {
        // The new model always carries no lc, so choosing a language removes any area entry and
        // keeps only the old currency, if one was set.
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        // 已有货币时保留货币
        if (areaLanguageCurrency != null
                && areaLanguageCurrency.c != null) {
            ABLEStaticUtils.setAreaLanguageCurrency(context, new AreaCurrencySettingModel(languageData, areaLanguageCurrency.c));
        } else {
            ABLEStaticUtils.setAreaLanguageCurrency(context, new AreaCurrencySettingModel(languageData, null));
        }
    }

    public boolean hasSetting(Context context) {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null) {
            // Since && binds tighter than ||, this reads as lc set OR (c and l both set). That
            // matches exactly the cases where getInitAreaCode returns 1 or 2.
            if (areaLanguageCurrency.lc != null || areaLanguageCurrency.c != null && areaLanguageCurrency.l != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到地区标题
     *
     * @param context
     * @return
     */
    public String getAreaTitle(Context context) {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null
                && areaLanguageCurrency.lc != null) {
            // The title only exists on an area entry, so a setting made only from language and
            // currency gives an empty title.
            return areaLanguageCurrency.lc.title;
        }
        return "";
    }

    /**
     * 拨号区号
     *
     * @param context
     * @return
     */
    public String getPhoneAreaId(Context context) {
        AreaCurrencySettingModel s = ABLEStaticUtils.getAreaLanguageCurrency(context);
        // Falls back to "0" when no area entry is saved, so callers always get a non-null string.
        if (s != null && s.lc != null) return s.lc.phoneAreaId;
        return "0";
    }

    /**
     * 得到语言标志
     *
     * @return
     */
    public String getLanguage(Context context) {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null) {
            // The area entry's languageFlag wins over the separately chosen language's Flag.
            if (areaLanguageCurrency.lc != null) {
                return areaLanguageCurrency.lc.languageFlag;
            } else if (areaLanguageCurrency.l != null) {
                return areaLanguageCurrency.l.Flag;
            }
        }
        return "";
    }

    /**
     * 得到货币标志
     *
     * @return
     */
    public String getCurrency(Context context) {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null) {
            if (areaLanguageCurrency.lc != null) {
                return areaLanguageCurrency.lc.currencyFlag;
            } else if (areaLanguageCurrency.c != null) {
                return areaLanguageCurrency.c.Flag;
            }
        }
        return "";
    }

    /**
     * 得到货币符号
     * 不自带空格
     *
     * @return
     */
    public String getCurrencySymbolNoSpace() {
        // Reads through the application context held in ABLEBaseApplication.app, so it can be
        // called without a Context but needs the application to be set up first.
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(ABLEBaseApplication.app);
        if (areaLanguageCurrency != null) {
            if (areaLanguageCurrency.lc != null) {
                return areaLanguageCurrency.lc.currencySymbol;
            } else if (areaLanguageCurrency.c != null) {
                return areaLanguageCurrency.c.CurrencySymbol;
            }
        }
        return "";
    }

    /**
     * 得到货币符号
     * 自带空格
     *
     * @return
     */
    public String getCurrencySymbol() {
        // Example: a symbol "$" becomes "$ "; with no setting at all the result is a single space.
        return getCurrencySymbolNoSpace() + " ";
    }

    /**
     * 得到汇率
     *
     * @return
     */
    public double getExchangeRate() {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(ABLEBaseApplication.app);
        if (areaLanguageCurrency != null) {
            if (areaLanguageCurrency.lc != null) {
                // The rate comes from the area entry, else from the currency. The fallback 1
                // leaves amounts unchanged when they are multiplied by it.
                return areaLanguageCurrency.lc.getExchangeRate();
            } else if (areaLanguageCurrency.c != null) {
                return areaLanguageCurrency.c.getExchangeRate();
            }
        }
        return 1;
    }

    /**
     * 得到语言value
     *
     * @return
     */
    public String getLanguageValue(Context context) {
        AreaCurrencySettingModel areaLanguageCurrency = ABLEStaticUtils.getAreaLanguageCurrency(context);
        if (areaLanguageCurrency != null) {
            // Unlike getLanguage, this looks only at l and ignores lc, so an area-only setting
            // gives "".
            if (areaLanguageCurrency.l != null) {
                return areaLanguageCurrency.l.Name;
            }
        }
        return "";
    }

}
