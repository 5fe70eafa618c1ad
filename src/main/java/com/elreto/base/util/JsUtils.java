/*
 * Runs a JavaScript promotions lookup inside a WebView held by the instance. The first setWebView
 * call creates and configures the WebView, exposes an IOS object to page scripts and loads the
 * bundled index.html. When that page finishes, MyWebviewClient calls the page's
 * getProductPromotions with the stored products. Later calls reuse the loaded page and invoke
 * getProductPromotions at once with the new products, asking for results through
 * IOS.productPromotionsCallback.
 */
package com.elreto.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elreto.base.model.ProductPromotionsBean;

import java.util.ArrayList;

public class JsUtils {

    private WebView linkWebView;

    private WebSettings webSettings;

    private Context context;
    private ArrayList<Integer> products;

    /**
     * Wraps a single product id in a list; a non-numeric string is logged and sent as id 0.
     */
    public void setWebView(Context context, String products, IOS ios) {
        ArrayList<Integer> list = new ArrayList<>();
        int pid = 0;
        try {
            pid = Integer.parseInt(products);
        }catch (Exception e){
            e.printStackTrace();
        }
        list.add(pid);
        setWebView(context, list, ios);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    public void setWebView(Context context, ArrayList<Integer> products, IOS ios) {
        if (linkWebView == null) {
            this.context = context;
            linkWebView = new WebView(context);
            // Context and products are stored in fields only on this first call, because the
            // page-finished callback reads them later.
            this.products = products;
            webSettings = linkWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            // Before KitKat, automatic image loading stays off until the page has finished, when
            // MyWebviewClient switches it on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }
            linkWebView.setWebViewClient(new MyWebviewClient());
            // This name must match the IOS prefix in the callback string passed to
            // getProductPromotions.
            linkWebView.addJavascriptInterface(ios, "IOS");
            linkWebView.loadUrl("file:///android_asset/index.html");

        } else {
            // This branch uses the arguments directly and leaves the context and products fields
            // unchanged.
            ProductPromotionsBean productPromotionsBean = new ProductPromotionsBean(context, products);
            String productPromotionsBeanStr = productPromotionsBean.toString();
            // The bean's toString() text is placed verbatim as the first argument of the script
            // call.
            String url2 = "javascript:getProductPromotions("+productPromotionsBeanStr+",{callback:'IOS.productPromotionsCallback'})";
            Log.e("IOS", "url2 ==" + url2);
            linkWebView.loadUrl(url2);
        }
    }

    public class IOS {

        @JavascriptInterface
        public void productPromotionsCallback(String returnStr) {
        }
    }

    public class MyWebviewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }

            // Uses the products stored on the first setWebView call.
            ProductPromotionsBean productPromotionsBean = new ProductPromotionsBean(context, products);
            String productPromotionsBeanStr = productPromotionsBean.toString();

            String url2 = "javascript:getProductPromotions("+productPromotionsBeanStr+",{callback:'IOS.productPromotionsCallback'})";
            Log.e("IOS", "url2 ==" + url2);
            linkWebView.loadUrl(url2);
        }
    }
}
