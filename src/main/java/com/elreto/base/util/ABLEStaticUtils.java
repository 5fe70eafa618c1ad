/*
 * Static helpers shared across the app: screen and unit conversion, price and distance formatting,
 * date strings, persisted area, language and currency settings, soft keyboard control, screen wake
 * and keyguard handling, app restart, clipboard copy and simple value checks. Every member is
 * static, so state such as the cached screen size, the current order id and number, and the single
 * keyguard lock lives for the whole process and is shared by all callers. Most price formatters
 * run in two passes: a Locale.US pattern first rounds the value, then the integer digits of that
 * text pick the grouping pattern for a second, default-locale formatter.
 */
package com.elreto.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.AreaCurrencySettingModel;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no instance state; callers use the static members directly, and several of them hold
 * process-wide values that any caller can overwrite.
 */
public class ABLEStaticUtils {

    /**
     * Log tag for this class's own logging, used by getStatusBarHeight.
     */
    public final static String TAG = "ABLEStaticUtils";

    public static boolean isUseGoogle = false;

    /**
     * Keys naming app destinations; each trailing comment gives the screen the key stands for.
     */
    public static final String MyProfile = "MyProfile";//个人资料
    public static final String ShippingAddress = "ShippingAddress";//收货地址
    public static final String Receipt = "Receipt";//发票抬头
    public static final String MembershipCard = "MembershipCard";//会员卡
    public static final String Coupon = "Coupon";//我的优惠券
    public static final String CouponCenter = "CouponCenter";//领券中心
    public static final String BuyCoupon = "BuyCoupon";//购买优惠券
    public static final String BrowseRecords = "BrowseRecords";//浏览记录
    public static final String MyCollect = "MyCollect";//我的收藏
    public static final String OrderAll = "OrderAll";//所有订单
    public static final String Message = "Message";//消息
    public static final String WebPage = "WebPage";//网页
    public static final String News = "News";//新闻
    public static final String Shop = "Store";//门店

    /**
     * Keys naming payment methods, kept alongside the destination keys.
     */
    public static final String CashOnDelivery = "CashOnDelivery";//货到付款
    public static final String WeChat = "WeChat";//微信
    public static final String Alipay = "Alipay";//支付宝
    public static final String PayPal = "PayPal";//PayPal
    public static final String ForeignAliPay = "ForeignAliPay";//海外支付宝
    public static final String BankTransfer = "BankTransfer";//银行转账
    public static final String AlipayGlobalHkUser = "AlipayGlobalHkUser";//阿里国际 香港
    public static final String AlipayGlobalCnUser = "AlipayGlobalCnUser";//阿里国际 中国

    /**
     * Used as both the key and the value of the extra that rebootApp puts on the relaunch intent.
     */
    public static final String REBOOT_APP = "reboot_app";

    /**
     * Order id and number shared between screens; both start empty and change only through
     * setOrderDesc.
     */
    private static String OrderId = "";
    private static String OrderNo = "";

    public static final String COLOR_BLACK = "#000000";
    public static final String COLOR_WHITE = "#FFFFFF";
    public static final String ORANGE = "#F7963D";
    public static final String COLOR_WHITE_D3 = "#D3D3D3";
    public static final String COLOR_WHITE_DD = "#DDDDDD";

    /**
     * Overwrites both values together, so a later caller replaces whatever an earlier screen
     * stored.
     */
    public static void setOrderDesc(String id, String no) {
        OrderId = id;
        OrderNo = no;
    }

    public static String getOrderId() {
        return OrderId;
    }

    public static String getOrderNo() {
        return OrderNo;
    }

    public final static int SUCCESS_CODE = 0;


    //获取屏幕宽高
    private static int sysWidth;
    /**
     * Screen size cache shared by getScreen, getSysWidth and getSysHeight; zero means not measured
     * yet, so each value is read from the display once per process and then reused.
     */
    private static int sysHeight;

    public static void getScreen(Activity activity) {
        // Measures only while either value is unset, so a size cached earlier is not refreshed
        // later, for example after rotation.
        if (sysWidth <= 0 || sysHeight <= 0) {
            DisplayMetrics dm2 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
            sysWidth = dm2.widthPixels;
            sysHeight = dm2.heightPixels;
        }
    }

    public static int getSysWidth(Activity activity) {
        if (sysWidth <= 0) {
            DisplayMetrics dm2 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
            sysWidth = dm2.widthPixels;
        }
        return sysWidth;
    }

    public static int getSysHeight(Activity activity) {
        if (sysHeight <= 0) {
            DisplayMetrics dm2 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
            sysHeight = dm2.heightPixels;
        }
        return sysHeight;
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name; when the lookup gives no id, 0
     * is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        ABLELogUtils.setTag(TAG, result + "");
        return result;
    }


    /**
     * The float result is cast to int, which truncates: 10dp at density 2.75 is 27.5 and becomes
     * 27.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public static int dp2px(Context context, float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Same truncation as dp2px, but scaled by the user's font scale as well as density.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 价格按配置的小数位数（0、1或2位）格式化
     */
    public static String getDoubleToFormatString(Context context, Double value) {
        // Decimal places come from the stored app info; a value other than 0, 1 or 2 keeps the
        // two-place default set just below.
        int decimalLength = AppInfoUtils.getAppInfo(context).data.decimalLength;
        String pattern = "#0.00",substr = ".00";
        switch (decimalLength){
            case 0:
                pattern = "#0";
                substr = "";
                break;
            case 1:
                pattern = "#0.0";
                substr = ".0";
                break;
            case 2:
                pattern = "#0.00";
                substr = ".00";
                break;
        }
        // First pass: Locale.US pins '.' as the separator, so the split below can find the integer
        // part whatever the device locale is.
        DecimalFormat dFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        String yearString = dFormat.format(value);

        // With zero decimals the text has no '.', indexOf gives -1, and the whole text is treated
        // as the integer part, with "0" as the fraction.
        int tempInt1 = yearString.indexOf(".");

        String str1;
        String str2;
        int TempInt1;
        int TempInt2;
        try {
            str1 = tempInt1 < 0 ? yearString : yearString.substring(0, tempInt1);
            str2 = tempInt1 < 0 ? "0" : yearString.substring(tempInt1 + ".".length());
            // A rounded integer part too large for int makes parseInt throw; the catch returns an
            // empty string.
            TempInt1 = Integer.parseInt(str1);
            TempInt2 = Integer.parseInt(str2);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        DecimalFormat format = new DecimalFormat();


        // Picks a pattern whose count of integer digits equals the integer part's own digit count,
        // so no leading zeros are added; the comma sets a grouping size of 3. For example,
        // 12345.678 with two places becomes "12345.68", its integer part 12345 selects
        // "00,000.00", and the result is "12,345.68". Negative values fall into the last branch.
        if (1000000 <= TempInt1 && TempInt1 <= 9999999) {
            format.applyPattern("0,000,000"+substr);
        } else if (100000 <= TempInt1 && TempInt1 <= 999999) {
            format.applyPattern("000,000"+substr);
        } else if (10000 <= TempInt1 && TempInt1 <= 99999) {
            format.applyPattern("00,000"+substr);
        } else if (1000 <= TempInt1 && TempInt1 <= 9999) {
            format.applyPattern("0,000"+substr);
        } else if (100 <= TempInt1 && TempInt1 <= 999) {
            format.applyPattern("000"+substr);
        } else if (10 <= TempInt1 && TempInt1 <= 99) {
            format.applyPattern("00"+substr);
        } else if (TempInt1 <= 9) {
            format.applyPattern("0"+substr);
        }
        // The second formatter uses default-locale symbols, so the separators in the output follow
        // the device locale.
        return format.format(value);
    }

    /**
     * 价格有小数时保留2位小数点，否则不保留小数
     */
    public static String getDoubleToFormatString(String value) {
        // Unparseable input is logged and formatted as 0.
        double yearData = 0;
        try {
            yearData = Double.parseDouble(value);
        } catch (Exception ex) {
            yearData = 0;
            ex.printStackTrace();
        }

        DecimalFormat dFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String yearString = dFormat.format(yearData);

        int tempInt1 = yearString.indexOf(".");

        String str1 = yearString.substring(0, tempInt1);
        String str2 = yearString.substring(tempInt1 + ".".length());
        int TempInt1 = Integer.parseInt(str1);
        int TempInt2 = Integer.parseInt(str2);
        DecimalFormat format = new DecimalFormat();

        // The fraction decides the style: "1234.5" rounds to "1234.50", its fraction 50 is above
        // zero, and "0,000.00" gives "1,234.50".
        if (TempInt2 > 0){

            if (1000000 <= TempInt1 && TempInt1 <= 9999999) {
                format.applyPattern("0,000,000.00");
            } else if (100000 <= TempInt1 && TempInt1 <= 999999) {
                format.applyPattern("000,000.00");
            } else if (10000 <= TempInt1 && TempInt1 <= 99999) {
                format.applyPattern("00,000.00");
            } else if (1000 <= TempInt1 && TempInt1 <= 9999) {
                format.applyPattern("0,000.00");
            } else if (100 <= TempInt1 && TempInt1 <= 999) {
                format.applyPattern("000.00");
            } else if (10 <= TempInt1 && TempInt1 <= 99) {
                format.applyPattern("00.00");
            } else if (TempInt1 <= 9) {
                format.applyPattern("0.00");
            }
        } else {

            // Whole amounts drop the decimals: "1500" gives fraction 0, falls in the 1000 to 9999
            // range, and "0,000" gives "1,500". The bounds in this branch are strict comparisons,
            // unlike the ones above.
            if (1000000 < TempInt1 && TempInt1 < 9999999) {
                format.applyPattern("0,000,000");
            } else if (100000 < TempInt1 && TempInt1 < 999999) {
                format.applyPattern("000,000");
            } else if (10000 < TempInt1 && TempInt1 < 99999) {
                format.applyPattern("00,000");
            } else if (1000 < TempInt1 && TempInt1 < 9999) {
                format.applyPattern("0,000");
            } else if (100 < TempInt1 && TempInt1 < 999) {
                format.applyPattern("000");
            } else if (10 < TempInt1 && TempInt1 < 99) {
                format.applyPattern("00");
            } else if (TempInt1 < 9) {
                format.applyPattern("0");
            }

        }
        return format.format(yearData);
    }

    /**
     * 价格保留2位小数点
     */
    public static String formatDouble(Double value) {
        DecimalFormat dFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String yearString = dFormat.format(value);

        int tempInt1 = yearString.indexOf(".");

        String str1 = yearString.substring(0, tempInt1);
        int TempInt1 = Integer.parseInt(str1);

        DecimalFormat format = new DecimalFormat();

        if (1000000 <= TempInt1 && TempInt1 <= 9999999) {
            format.applyPattern("0,000,000.00");
        } else if (100000 <= TempInt1 && TempInt1 <= 999999) {
            format.applyPattern("000,000.00");
        } else if (10000 <= TempInt1 && TempInt1 <= 99999) {
            format.applyPattern("00,000.00");
        } else if (1000 <= TempInt1 && TempInt1 <= 9999) {
            format.applyPattern("0,000.00");
        } else if (100 <= TempInt1 && TempInt1 <= 999) {
            format.applyPattern("000.00");
        } else if (10 <= TempInt1 && TempInt1 <= 99) {
            format.applyPattern("00.00");
        } else if (TempInt1 <= 9) {
            format.applyPattern("0.00");
        }

        return format.format(value);
    }

    /**
     * 格式化距离，保留两位小数并追加km
     */
    public static String getDistance(String value) {
        double yearData = 0;
        try {
            yearData = Double.parseDouble(value);
        } catch (Exception ex) {
            yearData = 0;
            ex.printStackTrace();
        }
        DecimalFormat df;
        df = new DecimalFormat("#.00");
        String yearString = df.format(yearData);
        if(yearString.startsWith(".")) return '0'+yearString+"km";
        return yearString+"km";
    }

    /**
     * Same digit-count selection as formatDouble, but the patterns have no grouping, so 1234.5
     * gives "1234.50" rather than "1,234.50".
     */
    public static String formatDoubleForPay(Double value) {
        DecimalFormat dFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String yearString = dFormat.format(value);

        int tempInt1 = yearString.indexOf(".");

        String str1 = yearString.substring(0, tempInt1);
        int TempInt1 = Integer.parseInt(str1);

        DecimalFormat format = new DecimalFormat();


        if (1000000 <= TempInt1 && TempInt1 <= 9999999) {
            format.applyPattern("0000000.00");
        } else if (100000 <= TempInt1 && TempInt1 <= 999999) {
            format.applyPattern("000000.00");
        } else if (10000 <= TempInt1 && TempInt1 <= 99999) {
            format.applyPattern("00000.00");
        } else if (1000 <= TempInt1 && TempInt1 <= 9999) {
            format.applyPattern("0000.00");
        } else if (100 <= TempInt1 && TempInt1 <= 999) {
            format.applyPattern("000.00");
        } else if (10 <= TempInt1 && TempInt1 <= 99) {
            format.applyPattern("00.00");
        } else if (TempInt1 <= 9) {
            format.applyPattern("0.00");
        }

        return format.format(value);
    }


    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     *
     * @param pxValue 像素值
     */
    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest integer:
        // 100px at density 3.0 is 33.33 and becomes 33, while 91px is 30.83 and becomes 31.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 震动
     */
    public static void virbate(Context context) {
        //获取系统震动服务
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //震动200毫秒
        vib.vibrate(200);
    }

    /**
     * Parses a date-only string; when parsing fails the current date and time is returned, not
     * null.
     */
    public static Date formatData(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Formats to minute precision, while formatData2(Date) gives the date only, so the two
     * overloaded pairs do not mirror each other.
     */
    public static String formatData(Date data) {
        // 小写的mm代表的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str = sdf.format(data);
        return str;
    }

    /**
     * Parses a full date and time; unlike formatData(String), this returns null when parsing
     * fails.
     */
    public static Date formatData2(String time) {
        // 小写的mm代表的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatData2(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(data);
        return str;
    }

    public static String getSystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str;
    }

    public static String getSystemDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str;
    }

    //在当前传进来的时间往后加回天数
    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now.getTime();
    }

    /**
     * The "==" placeholder between date and time is replaced with "%20", the URL-encoded space, so
     * the result can go straight into a URL.
     */
    public static String getSystemTimeForWelcome() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd==HH:mm:ss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str.replace("==", "%20");
    }

    /**
     * Takes epoch milliseconds and formats them in the default time zone.
     */
    public static String getSystemTime(long i) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(i);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Compact timestamp of 14 digits with no separators.
     */
    public static String getSystemTimeForWeiXin() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str;
    }

    public static String getSystemTimeForVersion() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date();
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Same compact format, shifted 24 hours ahead: 3600 * 1000 * 24 is 86,400,000 ms, which still
     * fits in an int.
     */
    public static String getSystemTimeForWeiXin2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        curDate = new Date(curDate.getTime() + 3600 * 1000 * 24);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取当前的区域语言币种的配置信息
     */
    public static AreaCurrencySettingModel getAreaLanguageCurrency(Context context) {
        // The preferences file name and key must match the ones setAreaLanguageCurrency writes.
        SharedPreferences preferences = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        String vsValue = preferences.getString("sys_select_area_language_currency", "");
        try {
            Gson gson = new GsonUtils().getGson();
            // Malformed JSON throws inside fromJson; it is logged and the method returns null.
            return gson.fromJson(vsValue, AreaCurrencySettingModel.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存当前的区域语言币种的配置信息
     */
    public static void setAreaLanguageCurrency(Context context, AreaCurrencySettingModel currencyModel) {
        // Saves the model as JSON under the key that getAreaLanguageCurrency reads; apply() writes
        // to disk asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("sys_value_shared_preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String vsValue = gson.toJson(currencyModel);
        preferences.edit().putString("sys_select_area_language_currency", vsValue).apply();
        ABLELogUtils.e("m_tag_which", "setAreaLanguageCurrency保存數據為:" + GsonUtil.obj2Json(currencyModel));
    }

    /**
     * 支付方式的翻译
     */
    public static String translation(String payCurrency) {
        // Only "paypal" and "transfer" are mapped; any other code, including null, gives an empty
        // string.
        String currency = "";
        if ("paypal".equals(payCurrency)) {
            currency = "PayPal";
        } else if ("transfer".equals(payCurrency)) {
            currency = "銀行轉賬";
        }
        return currency;
    }


    /**
     * 正则匹配email
     */
    public static boolean matchesEmail(String emailStr) {
        // Null or empty input returns false without running the regex.
        boolean matches = false;
        if (!TextUtils.isEmpty(emailStr)) {
            String emailPattern = "[_a-zA-Z\\d\\-\\./]+@[_a-zA-Z\\d\\-]+(\\.[_a-zA-Z\\d\\-]+)+";
            matches = emailStr.matches(emailPattern);
        }
        return matches;
    }


    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void showSoftInputFromWindow(Activity mContext, EditText mEditText) {
        // The field must be focusable and focused before the window's always-visible soft input
        // mode can show the keyboard for it.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 关闭输入法
     */
    public static void closeSoftInput(Activity activity){
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager.isActive()) {
            try {
                // When no view has focus, getCurrentFocus() is null; the exception this causes is
                // swallowed, so the call does nothing.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){}
        }
    }

    /**
     * 判断当前线程是否在主线程中
     * @return true 表示在主线程，否则false
     */
    public static boolean isMainThread(){
        // Compares thread identity with the main looper's thread, so it can be called from any
        // thread.
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    public static void softKeyHide(Activity activity,Object editText) {
        try{
            // Hides the keyboard at window level, then turns off show-on-focus for the field, so
            // the field can take focus without bringing the keyboard up.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            // Looked up by reflection on EditText; if the argument is not an EditText, invoke
            // throws and the exception is only logged.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created once and reused, so reenableKeyguard acts on the same lock that an earlier call
     * disabled.
     */
    private static KeyguardManager.KeyguardLock sKeyguardLock;

    /**
     * 唤醒或者解锁手机屏幕
     * @param isNeedWake    是否需要唤醒 需要为true
     */
    public static void wakeAndUnlock(boolean isNeedWake,Context context) {
        // A new wake lock is created on every call; only the keyguard lock is kept between calls.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 获取电源管理器对象
        @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是调试用的Tag
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // 得到键盘锁管理器对象
        if (sKeyguardLock == null) {
            sKeyguardLock = km.newKeyguardLock("unLock");
        }
        KeyguardManager.KeyguardLock kl = sKeyguardLock;
        // 参数是LogCat里用的Tag
        if (isNeedWake) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken; it is released
            // right away, leaving the screen timeout in charge once the keyguard is disabled.
            wakeLock.acquire();
            kl.disableKeyguard();
            wakeLock.release();
            // 解锁
        } else {
            kl.reenableKeyguard();
            // 锁屏
            if (wakeLock.isHeld()) wakeLock.release();
            // 释放
        }
    }

    /**
     * 重启App
     */
    public static void rebootApp(Activity activity) {
        // Logs both forms of the activity's class name before the restart.
        ABLELogUtils.setTag("rebootApp", "activity.getLocalClassName():" + activity.getLocalClassName()
                + "  ---  " + "activity.getClass().getSimpleName():" + activity.getClass().getSimpleName());


        // Relaunches through the package's launcher intent, marked with the REBOOT_APP extra so
        // the started screen can tell a restart apart from a normal launch.
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(VersionUtil.getPackageName(activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(ABLEStaticUtils.REBOOT_APP, REBOOT_APP);
        // Start the new activity first, then finish this one, then kill the process, so the app
        // comes back in a fresh process with all static state reset.
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 复制文本
     */
    public static void copyText(Context context,String text) {
        // Puts plain text on the system clipboard and then shows a localized "CopySuccessfully"
        // toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "CopySuccessfully"));
    }

    public static boolean valueIsEmpty(boolean isCheckZero,String value){
        // Null, empty and the literal text "null" all count as empty.
        if(TextUtils.isEmpty(value) || TextUtils.equals("null",value)){
            return true;
        }
        // With isCheckZero set, numeric zero such as "0" or "0.00" also counts as empty;
        // non-numeric text like "abc" makes parseDouble throw, which is logged and treated as not
        // empty.
        if(isCheckZero){
            try {
                if(Double.parseDouble(value) == 0) return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断字符串中的颜色的灰度 false 为深色  true 为浅色
     */
    public static boolean getColorGrayLevel(String color) {
        boolean isLightColor = false;

        // Only the "#RRGGBB" form of length 7 is parsed; any other length is logged and reported
        // as dark.
        if (color.length() == 7) {
            //依次解析R、G、B分量
            int r = Integer.parseInt(color.substring(1, 3), 16);
            int g = Integer.parseInt(color.substring(3, 5), 16);
            int b = Integer.parseInt(color.substring(5, 7), 16);

            // Perceived brightness using the 0.299/0.587/0.114 luma weights, with 192 as the light
            // threshold. For example, "#D3D3D3" gives 211 and is light, while ORANGE "#F7963D"
            // gives about 168.9 and counts as dark.
            float x = (0.299F * r + 0.587F * g + 0.114F * b);

            isLightColor = x >= 192;
        } else {
            ABLELogUtils.setTag("parseColorStr","false");
        }

        return isLightColor;
    }

}
