/*
 * Payment screen that sends the user to a way of paying based on the pay type the base class
 * reports. AsiaPay opens the pay URL in a browser after first starting a processing screen. PayMe
 * goes to PayMePayActivity, and any other type goes to WebPayActivity. Success, bank transfer and
 * cash on delivery each open their own result activity and close this one. The coupon-payment
 * callbacks are left empty, and bottom-bar taps go to MenuUtils.
 */
package com.elreto.line.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.model.pay.PrePay;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.pay.ABLEPaymentActivity;
import com.elreto.ui.pay.PayOrderInfoBean;

public class PaymentActivity extends ABLEPaymentActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    /**
     * The four coupon-payment callbacks below have empty bodies, so this screen takes no action on
     * those events.
     */
    @Override
    public void onConponPayMeSuccessfulListener(PayOrderInfoBean.DataBean dataBean) {

    }

    @Override
    public void onConponPrePaySuccessfulListener(PrePay payOrderInfoBean) {

    }

    @Override
    public void onGetCouponPaymentSuccessfulListener(PayStyleBean payStyleBean) {

    }

    @Override
    public void onGetCouponPaymentErrorfulListener() {

    }

    /**
     * Routing is an exact, case-sensitive match on payType, and anything that is neither "AsiaPay"
     * nor "PayMe" falls through to WebPayActivity. For example, payType "Alipay" with a payUrl
     * opens WebPayActivity with that URL.
     */
    @Override
    public void toWebPayPal(String orderId, String orderNo, String orderPrice, String payType, String payUrl, String payNo) {
        ABLELogUtils.e("m_tag_towebpay", "payUrl:" + payUrl);
        // AsiaPay stays on this screen: it shows a toast asking whether to pay in the browser and
        // never calls finish.
        if (TextUtils.equals(payType, "AsiaPay")) {
            //提示，是否用浏览器支付订单
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "Whethergobrowsertopay"));
            // With an empty payUrl no browser intent is built, and only the toast and the
            // transition reset below take effect.
            if (!TextUtils.isEmpty(payUrl)) {
                //跳转到第三方浏览器，并开始支付
                Intent actionView = new Intent();
                actionView.setAction(Intent.ACTION_VIEW);
                actionView.setData(Uri.parse(payUrl));
                // resolveActivity returns null when no installed app can view the URL, and then
                // neither the processing screen nor the direct browser launch happens.
                if (actionView.resolveActivity(getPackageManager()) != null) {
                    // The processing screen is started before the browser, so it is opened first
                    // and the browser is launched after it.
                    startPayRequest();
                    startActivity(actionView); //有可选浏览器内核
                }
                //优化浏览器选择界面
                startActivity(Intent.createChooser(actionView, LanguageDaoUtils.getStrByFlag(this, "PleaseSelectBrowser")));
            }
            // A 0, 0 transition turns off the animation for the activity returned by
            // ABLEBaseApplication.getActivity().
            ABLEBaseApplication.getActivity().overridePendingTransition(0, 0);
        } else if (TextUtils.equals(payType, "PayMe")) {
            // PayMe gets the order fields plus payNo but not payUrl, and this screen finishes so
            // pressing back skips it.
            Intent intent = new Intent(this, PayMePayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderPrice", orderPrice);
            intent.putExtra("payType", payType);
            intent.putExtra("payNo", payNo);
            startActivity(intent);
            finish();
        } else {
            // The web pay screen gets payUrl instead of payNo. Finishing removes this screen from
            // the back stack.
            Intent intent = new Intent(this, WebPayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderPrice", orderPrice);
            intent.putExtra("payType", payType);
            intent.putExtra("payUrl", payUrl);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Opens PaySuccessActivity with both payTitle and payState set to the localized
     * "Orderprocessing" text. This screen is not finished.
     */
    private void startPayRequest() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("payTitle", LanguageDaoUtils.getStrByFlag(this, "Orderprocessing"));
        intent.putExtra("payState", LanguageDaoUtils.getStrByFlag(this, "Orderprocessing"));
        startActivity(intent);
    }

    /**
     * Resolves the default handler for a VIEW intent on a fixed web address, using
     * MATCH_DEFAULT_ONLY, and logs the package that would open it.
     */
    private void getDefaultActivity() {
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.google.com"));
        ResolveInfo resolveInfo = pm.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        ABLELogUtils.setTag("m_tag_towebpay", "getDefaultActivity info = " + resolveInfo + ";pkgName = " + resolveInfo.activityInfo.packageName);
    }

    /**
     * Asks which activity would handle the intent by default, using MATCH_DEFAULT_ONLY.
     */
    public final boolean hasPreferredApplication(Context context, Intent intent) {
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ABLELogUtils.d("m_tag_towebpay", "url為:" + resolveInfo.activityInfo.packageName);
        String androidOS = "android";
        // When no default app is set, Android resolves to its own chooser, whose package is
        // "android". A true result therefore means a specific default app would open the intent.
        return !androidOS.equals(resolveInfo.activityInfo.packageName);
    }
    /**
     * Opens the system app-details settings page for a fixed package name, launched through the
     * activity that ABLEBaseApplication.getActivity() returns.
     */
    public void startAppDetails() {
        ABLELogUtils.i("m_tag_towebpay", "url為:" + "有默认浏览器");
        String pkgName = "com.mx.browser";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkgName));
        ABLEBaseApplication.getActivity().startActivity(intent);
    }

    @Override
    public void toPaySuccess() {
        // No order data is attached to the success screen, and closing this one stops pressing
        // back from reopening the payment form.
        Intent intent = new Intent(this, PaySuccessActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toBankTransfer() {
        // The bank transfer result screen starts with no extras, and this screen is closed behind
        // it.
        Intent intent = new Intent(this, BankTransferResultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toCashOnDelivery() {
        // The cash-on-delivery result screen starts with no extras, and this screen is closed
        // behind it.
        Intent intent = new Intent(this, CashOnDeliveryResultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    /**
     * 处理底部Main点击的事件的方法
     */
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }


    //处理底部购物车点击的事件的方法
    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }


    /**
     * 处理底部资讯点击的事件的方法
     */
    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }
}
