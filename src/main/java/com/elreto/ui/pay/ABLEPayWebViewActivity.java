package com.elreto.ui.pay;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;

import java.util.Locale;

/**
 * Web payment page (PayPal web, Cybersource and the other methods that pay on a web page). It
 * loads the method's PayUrl, given by the payment screen in the extra "payUrl" together with
 * "orderId", "orderNo", "orderPrice" and "payType", and watches where the page goes. When the
 * page returns to a result address the outcome is handed to the subclass:
 * <ul>
 * <li>PayPal: toWebPayPalState, for success and failure alike; the state screen then asks the
 * server for the order status, which is what counts.</li>
 * <li>Cybersource and AsiaPay: toWebCybersourcePayPalState with "succeed", or toWebCybersourceFail
 * with "fail" (the payState values ABLEPayStateActivity reads).</li>
 * <li>Any other method: toWebPaySuccess on success, toWebCybersourceFail with "fail" on
 * failure.</li>
 * </ul>
 * A result address is any address other than the PayUrl itself whose path or query holds one of the
 * words in SUCCESS_WORDS or FAIL_WORDS as a whole word (for example ".../pay/success?orderId=1",
 * "...?status=fail", ".../PaySuccess"). Words inside an encoded address passed as a parameter
 * (such as a return_url=https%3A%2F%2F...%2Fsuccess on the way to the payment provider) do not
 * count, because the encoding glues them to their neighbours. Leaving the page with back returns
 * to the previous screen with the order unpaid.
 */
public abstract class ABLEPayWebViewActivity extends ABLENavigationActivity {

    private static final String TAG = "ABLEPayWebViewActivity";

    private static final String[] SUCCESS_WORDS = {"success", "succeed", "succeeded", "paysuccess", "paid"};
    private static final String[] FAIL_WORDS = {"fail", "failed", "failure", "payfail", "cancel", "canceled", "cancelled", "error"};

    private static final int RESULT_NONE = 0;
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAIL = 2;

    private WebView webView;
    private ProgressBar progressBar;

    private String orderId, orderNo, orderPrice, payType, payUrl;

    /**
     * Set once a result has been handed on, so the page's later navigations do not report again.
     */
    private boolean isResultHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_link_web);

        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "payment"));

        webView = findViewById(R.id.link_webview);
        progressBar = findViewById(R.id.myProgressBar);
        progressBar.setMax(100);

        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        orderPrice = getIntent().getStringExtra("orderPrice");
        payType = getIntent().getStringExtra("payType");
        payUrl = getIntent().getStringExtra("payUrl");
        ABLELogUtils.e(TAG, "payType:" + payType + " payUrl:" + payUrl);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        if (TextUtils.isEmpty(payUrl)) {
            // Nothing to pay on: the method has no payment page.
            ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "selectValidPayment"));
            finish();
            return;
        }
        webView.loadUrl(payUrl);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the payment pages first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Hands the outcome on when url is a result address. Returns true when it did.
     */
    private boolean checkResultUrl(String url) {
        if (isResultHandled || TextUtils.isEmpty(url) || TextUtils.equals(url, payUrl)) {
            return false;
        }
        int result = getResult(url);
        if (result == RESULT_NONE) {
            return false;
        }
        isResultHandled = true;
        ABLELogUtils.e(TAG, "result url:" + url + " result:" + result);
        if (TextUtils.equals(payType, "PayPal")) {
            toWebPayPalState(orderId, orderNo, orderPrice, payType);
        } else if (TextUtils.equals(payType, "Cybersource") || TextUtils.equals(payType, "AsiaPay")) {
            if (result == RESULT_SUCCESS) {
                toWebCybersourcePayPalState(orderId, orderNo, orderPrice, payType, "succeed");
            } else {
                toWebCybersourceFail(orderId, orderNo, orderPrice, payType, "fail");
            }
        } else {
            if (result == RESULT_SUCCESS) {
                toWebPaySuccess(orderId, orderNo, orderPrice);
            } else {
                toWebCybersourceFail(orderId, orderNo, orderPrice, payType, "fail");
            }
        }
        return true;
    }

    /**
     * Looks for the result words among the whole words of the address's path and query. A failure
     * word wins over a success word.
     */
    private static int getResult(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return RESULT_NONE;
        }
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : uri.getEncodedQuery();
        String[] words = (path + "/" + query).toLowerCase(Locale.ROOT).split("[^a-z0-9]+");
        boolean success = false;
        for (String word : words) {
            if (contains(FAIL_WORDS, word)) {
                return RESULT_FAIL;
            }
            if (contains(SUCCESS_WORDS, word)) {
                success = true;
            }
        }
        return success ? RESULT_SUCCESS : RESULT_NONE;
    }

    private static boolean contains(String[] list, String word) {
        for (String s : list) {
            if (s.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A result address is not loaded: the result screen takes over.
            return checkResultUrl(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Addresses reached without shouldOverrideUrlLoading (e.g. after a form post).
            if (checkResultUrl(url)) {
                view.stopLoading();
            }
        }
    }

    /**
     * PayPal web page returned: show the waiting screen, which polls the order status.
     */
    public abstract void toWebPayPalState(String orderId, String orderNo, String orderPrice, String payType);

    /**
     * Cybersource / AsiaPay page returned with success; orderStatus is "succeed".
     */
    public abstract void toWebCybersourcePayPalState(String orderId, String orderNo, String orderPrice, String payType, String orderStatus);

    /**
     * The page returned with a failure or a cancel; orderStatus is "fail".
     */
    public abstract void toWebCybersourceFail(String orderId, String orderNo, String orderPrice, String payType, String orderStatus);

    /**
     * The page of another web method returned with success.
     */
    public abstract void toWebPaySuccess(String orderId, String orderNo, String orderPrice);

    /**
     * 跳转到主页
     */
    @Override
    protected abstract void startToMain(int type);

    /**
     * 跳转到购物车
     */
    @Override
    protected abstract void startToCart();

    /**
     * 跳转到新闻
     */
    @Override
    protected abstract void startToNews();

    /**
     * 底部内容设置
     */
    @Override
    public abstract void setBottomView();
}
