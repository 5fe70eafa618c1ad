/*
 * Runs the shopping-cart promotion calculation in an offscreen WebView. The first setWebView call
 * creates the view, enables JavaScript and DOM storage, registers the given IOS object under the
 * script name "IOS" and loads the bundled asset page index.html. When that page finishes loading,
 * MyWebviewClient calls the page's getShoppingCartPromotions with the bean and names
 * IOS.shoppingCartPromotionsCallback as the callback. Later calls skip setup and invoke the
 * function at once with the bean they pass.
 */
package com.elreto.base.util;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elreto.base.model.ProductPromotionsBean;

/**
 * description : 使用js
 */

public class ShopCartJsUtils {

  private WebView linkWebView;
  private WebSettings webSettings;
  private Context context;
  private ProductPromotionsBean bean;

  public void setWebView(Context mContext, ProductPromotionsBean bean, IOS ios) {
    if (linkWebView == null) {
      context = mContext;
      this.bean = bean;
      linkWebView = new WebView(mContext);
      //获取WebView设置
      webSettings = linkWebView.getSettings();
      //设置JS可用
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
      //WebSettings.LOAD_NO_CACHE 不使用缓存，只从网络获取资源
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

      //设置允许页面缩放
      webSettings.setSupportZoom(true);
      webSettings.setUseWideViewPort(true);
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSettings.setLoadWithOverviewMode(true);
      // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webSettings.setMediaPlaybackRequiresUserGesture(false);
      }

      // Before KitKat, automatic image loading starts off here and is switched on in
      // onPageFinished once the page has loaded.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        webSettings.setLoadsImagesAutomatically(true);
      } else {
        webSettings.setLoadsImagesAutomatically(false);
      }


      linkWebView.setWebViewClient(new MyWebviewClient());
      linkWebView.addJavascriptInterface(ios, "IOS");
      linkWebView.loadUrl("file:///android_asset/index.html");
    } else {
      // bean.toString() is pasted directly into the script source, so it must yield a valid
      // JavaScript expression such as a JSON object.
      String url = "javascript:getShoppingCartPromotions(" + bean.toString() + ",{callback:'IOS.shoppingCartPromotionsCallback'})";
      linkWebView.loadUrl(url);
    }
  }

  //如果项目中用到js实现交互
  public class IOS {
    @JavascriptInterface
    public void shoppingCartPromotionsCallback(String result) {
    }
  }

  //WebViewClient主要帮助WebView处理各种通知、请求事件的
  public class MyWebviewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {

      // This completes the pre-KitKat image deferral set in setWebView. It then makes the
      // promotions call with the bean stored by the first setWebView call.
      if (!webSettings.getLoadsImagesAutomatically()) {
        webSettings.setLoadsImagesAutomatically(true);
      }
      String url2 = "javascript:getShoppingCartPromotions(" + bean.toString() + ",{callback:'IOS.shoppingCartPromotionsCallback'})";
      linkWebView.loadUrl(url2);

    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
    }

  }
}
