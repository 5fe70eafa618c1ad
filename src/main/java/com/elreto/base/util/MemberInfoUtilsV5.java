/*
 * Keeps the logged-in member's data in two private SharedPreferences files, with values passed
 * through DESUtil.EncryptAsDoNet on write and DecryptDoNet on read. One file holds the whole
 * member info JSON, mirrored in a static MemberInfoBeanV6. The other holds separate login fields
 * such as id, account, password, email and login name, with the decrypted id cached in a static
 * string. onGetInfo fetches fresh info and, on success, fills both files. Setters clear the cached
 * id so the next getMemberId decrypts the newly stored value.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.pay.DESUtil;
import com.google.gson.Gson;

import java.util.Map;

public class MemberInfoUtilsV5 {

    private static final String MEMBER_INFO_SHAREDPREFERENCES = "m_i_s";
    private static final String MEMBER_INFO_DATA = "m_i_d";

    private static final String SAVE_LOGIN_MEMBER_MSG_SHAREDPREFERENCES = "s_l_m_m_sp";
    private static final String SAVE_LOGIN_MEMBER_ID = "m_i";
    private static final String SAVE_LOGIN_MEMBER_PASSWORD = "m_w";
    private static final String SAVE_LOGIN_MEMBER_ACCOUNT = "m_a";
    private static final String SAVE_LOGIN_MEMBER_EMAIL = "m_e";
    private static final String SAVE_LOGIN_MEMBER_PHONE = "m_p";
    private static final String SAVE_LOGIN_MEMBER_LOGIN_NAME = "M_L_N";

    /**
     * In-memory copy of the member info; once set or loaded, getAppInfo returns it without
     * touching storage.
     */
    private static MemberInfoBeanV6 memberInfoBeanV6;

    /**
     * Decrypted member id cache; an empty value means getMemberId must read and decrypt the stored
     * value again.
     */
    private static String memberId = "";


    public static void setAppInfo(Context mContext, String appInfoJson, MemberInfoBeanV6 info) {
        // The cache is set before encrypting, so it holds the new info even if storing fails.
        memberInfoBeanV6 = info;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(MEMBER_INFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        try {
            DESUtil desUtil = new DESUtil();
            String encryptAsDoNet = desUtil.EncryptAsDoNet(appInfoJson);
            sharedPreferences.edit().putString(MEMBER_INFO_DATA, encryptAsDoNet).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MemberInfoBeanV6 getAppInfo(Context mContext) {
        // If decryption or parsing fails, the cache stays null and the next call tries storage
        // again.
        if (memberInfoBeanV6 == null) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(MEMBER_INFO_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            String appInfo = null;
            try {
                DESUtil desUtil = new DESUtil();
                String encryptAsDoNet = sharedPreferences.getString(MEMBER_INFO_DATA, "");
                appInfo = desUtil.DecryptDoNet(encryptAsDoNet);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Gson gson = new Gson();
                memberInfoBeanV6 = gson.fromJson(appInfo, MemberInfoBeanV6.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return memberInfoBeanV6;
    }

    //保存获取的 会员相关信息
    public static SharedPreferences share;

    public static SharedPreferences getShare(Context context) {
        // The handle is created from the first context passed and reused for all later calls.
        if (share == null) share = context.getSharedPreferences(SAVE_LOGIN_MEMBER_MSG_SHAREDPREFERENCES, Context.MODE_PRIVATE);
        return share;
    }


    public static String getMemberId(Context context) {
        // Example: after setMemberId clears the cache, the first call here decrypts the stored id,
        // and later calls return it without decrypting.
        if (memberId == null || "".equals(memberId)) {
            try {
                DESUtil desUtil = new DESUtil();
                memberId = desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_ID, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return memberId;
    }

    /**
     * Uncached and never empty: a decryption error keeps "0", and an empty or null decrypted value
     * is replaced by "0".
     */
    public static String getMemberIdForMap(Context context) {
        String memberId = "0";
        try {
            DESUtil desUtil = new DESUtil();
            memberId = desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_ID, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(memberId)) memberId = "0";
        return memberId;
    }

    /**
     * Blanks both the stored id and the cached id, leaving account, password and the other login
     * fields in place.
     */
    public static void exit(Context context) {
        getShare(context).edit()
                .putString(SAVE_LOGIN_MEMBER_ID, "")
                .apply();
        memberId = "";
    }

    /**
     * Returns the decrypted login name, or an empty string when decryption throws.
     */
    public static String getLoginName(Context context){
        String memberId = "";
        try {
            DESUtil desUtil = new DESUtil();
            memberId = desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_LOGIN_NAME, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberId;
    }

    public static String getMemebrEmail(Context context){
        String memberId = "";
        try {
            DESUtil desUtil = new DESUtil();
            memberId = desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_EMAIL, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberId;
    }

    public static String getMemebrPassword(Context context){
        String password = "";
        try {
            DESUtil desUtil = new DESUtil();
            password = desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_PASSWORD, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    public static void setMemberId(Context context, String memberId) {
        // Clearing the cache makes the next getMemberId decrypt the value written below.
        MemberInfoUtilsV5.memberId = "";
        try {
            DESUtil desUtil = new DESUtil();
            getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ID, desUtil.EncryptAsDoNet(memberId)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers, in order, loginName, email and phone from the member info, then the stored account;
     * returns null only when decrypting that account throws.
     */
    public static String getMemberLoginName(Context context) {
        if (getAppInfo(context) != null && getAppInfo(context).data != null) {
            if (!TextUtils.isEmpty(getAppInfo(context).data.loginName)) {
                return getAppInfo(context).data.loginName;
            }
            if (!TextUtils.isEmpty(getAppInfo(context).data.email)) {
                return getAppInfo(context).data.email;
            }
            if (!TextUtils.isEmpty(getAppInfo(context).data.phone)) {
                return getAppInfo(context).data.phone;
            }
        }
        try {
            DESUtil desUtil = new DESUtil();
            return desUtil.DecryptDoNet(getShare(context).getString(SAVE_LOGIN_MEMBER_ACCOUNT, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 保存当前的 会员相关信息
     */
    public static void saveLoginMemberMsg(Context context, String memberId, String account, String password) {
        // The id is written every time, but account and password only when non-empty, so empty
        // ones keep their earlier stored values.
        MemberInfoUtilsV5.memberId = "";
        try {
            DESUtil desUtil = new DESUtil();
            getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ID, desUtil.EncryptAsDoNet(memberId)).apply();
            if (!TextUtils.isEmpty(account)) {
                Log.v("accountIO", "account = " + account);
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_ACCOUNT, desUtil.EncryptAsDoNet(account)).apply();  //关联名称
            }

            if (!TextUtils.isEmpty(password)) {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_PASSWORD, desUtil.EncryptAsDoNet(password)).apply(); //登录密码
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty email, phone or login name is stored as an encrypted empty string, so no value from an
     * earlier member remains. A null info or info.data throws a NullPointerException on the first
     * field, which is caught, so nothing is written.
     */
    public static void saveLoginUserSharePreferences(Context context, MemberInfoBeanV6 info) {
        try {
            DESUtil desUtil = new DESUtil();
            if (!TextUtils.isEmpty(info.data.email)) {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_EMAIL, desUtil.EncryptAsDoNet(info.data.email)).apply(); //邮箱账号
            } else {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_EMAIL, desUtil.EncryptAsDoNet("")).apply(); //邮箱账号
            }
            if (!TextUtils.isEmpty(info.data.phone)) {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_PHONE, desUtil.EncryptAsDoNet(info.data.phone)).apply();  //手机号
            } else {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_PHONE, desUtil.EncryptAsDoNet("")).apply();  //手机号
            }
            if (!TextUtils.isEmpty(info.data.loginName)) {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_LOGIN_NAME, desUtil.EncryptAsDoNet(info.data.loginName)).apply();  //登录名
            } else {
                getShare(context).edit().putString(SAVE_LOGIN_MEMBER_LOGIN_NAME, desUtil.EncryptAsDoNet("")).apply();  //登录名
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onGetInfo(Activity activity,OnGetMemberinfoSuccessListener onGetMemberinfoSuccessListener) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://shop-api.example/api/Member/GetInfoV7", map,
                response -> {
                    Log.e("m_tag_MemberInfoBeanV6","\u83b7\u53d6\u4e2a\u4eba\u4fe1\u606f_MemberInfoBeanV6\u8fd4\u56de\u6570\u636e :"+response);
                    boolean isSuccess = false;
                    MemberInfoBeanV6 info = null;
                    try {
                        info = new GsonUtils().getGson().fromJson(response, MemberInfoBeanV6.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Success needs a parsed body with code 0 and non-null data; only then are the
                    // raw response and the login fields stored and the listener told true.
                    if (info != null && info.code == 0 && info.data != null) {
                        isSuccess = true;
                        MemberInfoUtilsV5.setAppInfo(activity, response, info);
                        MemberInfoUtilsV5.saveLoginUserSharePreferences(activity,info);
                    }

                    if (onGetMemberinfoSuccessListener != null)
                        onGetMemberinfoSuccessListener.onGetInfoData(isSuccess);
                }, error -> {
                    // Request errors report false to the listener without touching stored data.
                    if (onGetMemberinfoSuccessListener != null) onGetMemberinfoSuccessListener.onGetInfoData(false);

                });
    }

    /**
     * Receives true only when fresh member info was parsed and stored.
     */
    public interface OnGetMemberinfoSuccessListener {
        void onGetInfoData(boolean isSuccess);

    }

}
