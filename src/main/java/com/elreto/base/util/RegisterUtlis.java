/*
 * Stores the logged-in member's data as JSON text in a private SharedPreferences file and reads it
 * back with Gson. When no usable data is stored, it returns a placeholder member with ID "0". The
 * phone-bound and email-bound flags live in the same file under keys suffixed with the current
 * member ID, so each flag call first reads the member data.
 */
package com.elreto.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elreto.base.model.login.RegisterBean;
import com.google.gson.Gson;

/**
 * description: 会员登录
 */

public class RegisterUtlis {

  //保存会员登录数据
  private static final String SAVE_REGISTER_MEMBER_MSG_SHAREDPREFERENCES = "save_register_member_msg_sharedpreferences";
  public static SharedPreferences share;

  /**
   * 获取 SharedPreferences 对象
   *
   * @param context
   * @return
   */
  public static SharedPreferences getShare(Context context) {
    // The preferences object is cached in a static field on first use, so the context passed to
    // later calls is not used to open it.
    if (share == null) {
      share = context.getSharedPreferences(SAVE_REGISTER_MEMBER_MSG_SHAREDPREFERENCES, Context.MODE_PRIVATE);
    }
    return share;
  }

  /**
   * 键
   */
  private static final String SAVE_REGISTER_DATA = "save_register_data";

  /**
   * 保存登录数据
   *
   * @param context
   * @param json
   */
  public static void saveRegister(Context context, String json) {
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    getShare(context).edit().putString(SAVE_REGISTER_DATA, json).apply();
  }

  /**
   * 获取注册数据
   *
   * @return
   */
  public static RegisterBean getRegisterData(Context context) {
    try {
      RegisterBean registerBean = new Gson().fromJson(getShare(context).getString(SAVE_REGISTER_DATA, ""), RegisterBean.class);
      // Only a bean with a non-empty member ID other than "0" counts as logged in. Anything else,
      // including a parse exception, falls through to the placeholder below.
      if (registerBean != null && registerBean.data != null && (!TextUtils.isEmpty(registerBean.data.memberId) && !TextUtils.equals(registerBean.data.memberId, "0"))) {
        return registerBean;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    RegisterBean registerBean = new RegisterBean();
    registerBean.data = registerBean.new RegisterData();
    registerBean.data.memberId = "0";
    return registerBean;
  }

  //手机是否已绑定 SP KEY
  private static final String HAS_BIND_PHONE = "has_bind_phone";
  //邮箱是否已绑定 SP KEY
  private static final String HAS_BIND_EMAIL = "has_bind_email";

  /**
   * 手机已经绑定
   *
   * @param context
   */
  public static void saveHasBindPhone(Context context) {
    // The key joins the constant and the member ID, so member 123 gives "has_bind_phone123". With
    // no stored member the key is "has_bind_phone0".
    getShare(context).edit().putBoolean(HAS_BIND_PHONE + getRegisterData(context).data.memberId, true).apply();
  }

  /**
   * 手机是否已经绑定
   *
   * @return
   */
  public static boolean getHasBindPhone(Context context) {
    return getShare(context).getBoolean(HAS_BIND_PHONE + getRegisterData(context).data.memberId, false);
  }

  /**
   * 邮箱已经绑定
   *
   * @param context
   */
  public static void saveHasBindEmail(Context context) {
    getShare(context).edit().putBoolean(HAS_BIND_EMAIL + getRegisterData(context).data.memberId, true).apply();
  }

  /**
   * 邮箱是否已经绑定
   *
   * @return
   */
  public static boolean getHasBindEmail(Context context) {
    return getShare(context).getBoolean(HAS_BIND_EMAIL + getRegisterData(context).data.memberId, false);
  }
}
