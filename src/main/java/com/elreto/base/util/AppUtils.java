/*
 * Two groups of static helpers. The first manages a product comparison list kept through
 * ABLESharedPreferencesUtils as one comma-joined string of product ids. Next to it sits a product
 * type id that all compared items must share. Adding checks the type, the limit of four and
 * duplicates. Deleting and clearing also reset the type once the list empties. The second group
 * checks phone numbers against a pattern for the given area code, showing a localised toast on
 * failure.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUtils {

    /**
     * desc: 添加商品到对比的缓存里
     * parameter:
     * return:
     **/
    public static boolean addCompareShopData(Activity activity, String productId, String productTypeId) {
        // 对比的商品必须是同一个类型的
        String type = ABLESharedPreferencesUtils.getCompareShopProductTypeID(activity);
        // An empty stored type means the list is empty, so any type is accepted; otherwise a
        // different type is rejected before anything is changed.
        if (!type.isEmpty() && !type.equals(productTypeId)) {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag("OnlyAddSameCategoryProduct"));
            return false;
        }
        // At this point the stored type is either empty or already equal to productTypeId, so this
        // write never changes the type of an existing list.
        ABLESharedPreferencesUtils.setCompareShopProductTypeID(activity, productTypeId);

        // 对比的商品最多四个
        String listString = ABLESharedPreferencesUtils.getCompareShopData(activity);
        if (listString.isEmpty()) {
            // The first id is stored without a separator, which is why later reads treat a string
            // with no comma as a single item.
            ABLESharedPreferencesUtils.setCompareShopData(activity, productId);
        } else {
            List<String> listData = Arrays.asList(listString.split(","));
            // Example: with "a,b,c,d" stored, adding a fifth id shows the limit toast and returns
            // false, and the list is left unchanged.
            if (listData.size() >= 4) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag("OnlyCanaddFourpieces"));
                return false;
            }
            // 检查商品是否已经存在
            if (listData.contains(productId)) {
                // A duplicate only shows a toast; the method still returns true and leaves the
                // list as it was.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag("Producthasadded"));
            } else {
                ABLESharedPreferencesUtils.setCompareShopData(activity, listString + "," + productId);
            }
        }

        return true;
    }


    /**
     * check phone number is correct
     *
     * @param context
     * @param phone
     * @param areaCode
     * @return
     */
    public static boolean checkPhone(Context context, String phone, String areaCode) {
        if (TextUtils.isEmpty(phone)) {
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PleaseEnterThePhone"));
            return false;
        }
        // areaCode must be non-null because contentEquals is called on it. Codes other than the
        // three checked pass once the number is non-empty.
        if (areaCode.contentEquals("+86") && !AppUtils.isCnMobileNumber(phone)) {//china
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
            return false;
        }
        if (areaCode.contentEquals("+852") && !AppUtils.isHkMobileNumber(phone)) {//hk
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
            return false;
        }
        if (areaCode.contentEquals("+853") && !AppUtils.isMopMobileNumber(phone)) {//macao
            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("PhoneNumberFormatIsIncorrect"));
            return false;
        }
        return true;
    }

    /**
     * mainland China
     *
     * @param phoneNum
     * @return
     */
    public static boolean isCnMobileNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Eleven digits: a three-digit prefix from the listed ranges, then eight more digits; for
        // example 13812345678 matches and 12812345678 does not.
        String regex = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        return phoneNum.matches(regex);
    }

    /**
     * Hong Kong
     *
     * @param phoneNum
     * @return
     */
    public static boolean isHkMobileNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Eight digits starting with 5, 6, 8 or 9; for example 91234567 matches.
        String regex = "^[5689]\\d{7}$";
        return phoneNum.matches(regex);
    }

    /**
     * Macau
     *
     * @param phoneNum
     * @return
     */
    public static boolean isMopMobileNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Eight digits, starting with 6 followed by 2, 3, 5, 6 or 8; for example 66123456 matches
        // and 67123456 does not.
        String regex = "^6[23568]\\d{6}$";
        return phoneNum.matches(regex);
    }

    public static String deleteCompareShopData(Activity activity, String productId) {
        String compareShopData = ABLESharedPreferencesUtils.getCompareShopData(activity);
        // With several ids, the list is rebuilt, one matching id is removed and the rest are
        // joined again. Even when one id remains, the type is kept.
        if (compareShopData.indexOf(",") != -1) {
            String[] compareShopDatas = compareShopData.split(",");
            List<String> compareShopDataList = new ArrayList<>();
            for (int i = 0; i < compareShopDatas.length; i++) {
                compareShopDataList.add(compareShopDatas[i]);
            }
            compareShopDataList.remove(productId);
            ABLESharedPreferencesUtils.setCompareShopData(activity, AppUtils.getListToString(compareShopDataList));
        } else {
            // A stored value with no comma holds at most one id. It is cleared along with the type
            // without comparing it to productId.
            ABLESharedPreferencesUtils.setCompareShopData(activity, "");
            ABLESharedPreferencesUtils.setCompareShopProductTypeID(activity, "");
        }
        // Reads back the stored string so the caller gets what was actually written.
        compareShopData = ABLESharedPreferencesUtils.getCompareShopData(activity);
        ABLELogUtils.setTag("m_tag", "compareShopData = " + ABLESharedPreferencesUtils.getCompareShopData(activity));
        return compareShopData;
    }

    /**
     * desc: 得到对比商品List
     * parameter:
     * return:
     **/
    public static List<String> getCompareShopListData() {
        List<String> compareShopListData;
        String compareShopData = ABLESharedPreferencesUtils.getCompareShopData(ABLEBaseApplication.getAppContext());
        if (compareShopData.isEmpty()) {
            compareShopListData = new ArrayList<>();
        } else {
            if (compareShopData.indexOf(",") != -1) {
                // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from
                // the result in this branch. The other branches return an ArrayList.
                compareShopListData = Arrays.asList(compareShopData.split(","));
            } else {
                compareShopListData = new ArrayList<>();
                compareShopListData.add(compareShopData);
            }
        }
        return compareShopListData;
    }

    /**
     * desc: 全部删除对比商品List
     * parameter:
     * return:
     **/
    public static void deleteAllCompareShopList() {
        ABLESharedPreferencesUtils.setCompareShopData(ABLEBaseApplication.getAppContext(), "");
        ABLESharedPreferencesUtils.setCompareShopProductTypeID(ABLEBaseApplication.getAppContext(), "");
    }


    /**
     * desc: list转化为字符串
     * parameter:
     * return:
     **/
    public static String getListToString(List<String> list) {
        // Joins with commas and no trailing separator; an empty list gives "", which the compare
        // store treats as no items.
        String getListToString = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                getListToString = list.get(i);
            } else {
                getListToString = getListToString + "," + list.get(i);
            }
        }
        return getListToString;
    }

    /**
     * desc: 判断对比缓存中是否已经加入
     * parameter:
     * return:
     **/
    public static boolean isContainsShop(String productId) {
        String compareShopData = ABLESharedPreferencesUtils.getCompareShopData(ABLEBaseApplication.getAppContext());
        if (compareShopData.isEmpty()) {
            return false;
        } else {
            // Matches whole ids only, so with "123,45" stored, 12 is not found.
            List<String> listData = Arrays.asList(compareShopData.split(","));
            return listData.contains(productId);
        }
    }
}
