/*
 * Shows one promotion push message. It reads messageId and title from the intent, fetches the
 * detail with a GET through RequestDataTool and parses the JSON with Gson. The title, content and
 * time go into text views; a non-empty detail URL is loaded into a WebView set up by setWebview.
 * The title bar's share button shares the title and content once they have loaded. The WebView
 * clients keep links in the same view and re-inject a styling script as resources load.
 */
package com.elreto.ui.main.fragment.message;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elreto.base.model.message.PromotionsPushDetailBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.google.gson.Gson;

import java.util.Map;

public abstract class ABLEMessagePromotionsDetailActivity extends ABLENormalActivity {


    /**
     * Null until a response parses; the share click checks it first.
     */
    private PromotionsPushDetailBean pBean;
    private TextView title_tv;
    private TextView content_tv;
    private TextView time_tv;

    public WebView linkWebview;

    public WebSettings webSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.able_activity_promotions_details);

        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    @Override
    public void onBackPressed() {
        finish();
        // Exit animation, applied right after finish.
        overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);

    }


    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        time_tv = findViewById(R.id.time_tv);
        linkWebview = findViewById(R.id.detail_web_view);

        String messageId = getIntent().getStringExtra("messageId");
        // Without a messageId no request is made and the views stay empty.
        if (!TextUtils.isEmpty(messageId))
            getPromotionsPushDetail(messageId);

        // Sharing does nothing until the detail has loaded into pBean.
        setEventPicBar(findViewById(R.id.public_title_layout),
                getIntent().getStringExtra("title"), R.drawable.share_normal_white, R.drawable.share_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pBean != null && pBean.data != null)
                            SysShareUtils.shareText(ABLEMessagePromotionsDetailActivity.this, "【" + pBean.data.title + "】  " + pBean.data.content, LanguageDaoUtils.getStrByFlag(ABLEMessagePromotionsDetailActivity.this, "pleaseChoose"));
                    }
                });
    }


    private void getPromotionsPushDetail(String messageId) {
        // Base request parameters plus the message id.
        Map<String, String> mapV5 = ABLEHttpsUrl.getMapV5(this);
        mapV5.put("messageId", messageId);

        RequestDataTool.getInstance(this).requestDataUseGet("https://api.example/store/api/PushMessage/GetAppPromotionsPushDetail", mapV5, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Cleared before parsing so a parse failure leaves null and the method returns
                // early.
                pBean = null;
                try {
                    pBean = new Gson().fromJson(json, PromotionsPushDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pBean == null || pBean.data == null)
                    return;

                title_tv.setText(pBean.data.title);
                content_tv.setText(pBean.data.content);
                time_tv.setText(pBean.data.time);


                // INVISIBLE keeps the WebView's layout space, unlike GONE.
                if (TextUtils.isEmpty(pBean.data.detail)) {
                    linkWebview.setVisibility(View.INVISIBLE);
                } else {
                    linkWebview.setVisibility(View.VISIBLE);
                    // Settings and clients are applied before loadUrl so they cover the first
                    // page.
                    setWebview();
                    linkWebview.loadUrl(pBean.data.detail);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Any request failure shows the localized network error text.
                ABLEToastUtils.showToast(ABLEMessagePromotionsDetailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMessagePromotionsDetailActivity.this, "NetworkError"));
            }
        });
    }


    /**
     * Stores webSettings in a field because MyWebviewClient.onPageFinished reads it, so this must
     * run before any page loads.
     */
    public void setWebview() {
        webSettings = linkWebview.getSettings();
        // 如果访问的页面中使用到Javascript，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //        获取网页内容及操作 HTML5H5数据存储功能
        webSettings.setDomStorageEnabled(true);

        // 缓存模式
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);//不加载缓存模式 ,其他还有 LOAD_CACHE_ELSE_NET 等;

        // 支持缩放
        webSettings.setSupportZoom(true);

        // 打开页面时， 自适应屏幕
        // setUseWideViewPort方法设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);

        // 重新排列适应屏
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 加载屏幕
        webSettings.setLoadWithOverviewMode(true);

        //ApiLevel 17 以上 允许媒体自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        //加载图片自适应
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat, images start disabled and onPageFinished turns them on.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // 混合内容加载模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The later call wins, so compatibility mode is the one in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置H5监听器
        linkWebview.setWebViewClient(new MyWebviewClient());
        linkWebview.setWebChromeClient(new MyWebChromeClient());
    }


    /**
     * Every override only calls the base class.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }

    public class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens in this same WebView; returning true stops the default handling.
            linkWebview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns deferred image loading on once the page finishes, and only if it was off.
            if (!webSettings.getLoadsImagesAutomatically())
                webSettings.setLoadsImagesAutomatically(true); // Android 4.4 以下 图片加载模式不同
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs on every resource load, so the styling script is injected many times for each
            // page.
            imgReset();
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Applies the styling again once the page first becomes visible.
            imgReset();
            super.onPageCommitVisible(view, url);
        }
    }

    // 注入视口、字体及图片宽度样式
    private void imgReset() {
        // The script appends a viewport meta tag, sets the body font, size and line height, and
        // limits images to full width with auto height; each call appends another meta tag.
        linkWebview.loadUrl("javascript:(function(){" +
                "var meta = document.createElement('meta'); " +
                "meta.setAttribute('name', 'viewport'); " +
                "meta.setAttribute('content', 'width=device-width,user-scalable=no'); " +
                "document.getElementsByTagName('head')[0].appendChild(meta);" +
                "document.getElementsByTagName('body')[0].style.fontFamily='AvenirNext-Medium';" +
                "document.getElementsByTagName('body')[0].style.fontSize='14px';" +
                "document.getElementsByTagName('body')[0].style.lineHeight='23px';" +
                "" +
                "var imgs = document.getElementsByTagName('img');" +
                "for (var i in imgs){" +
                "imgs[i].style.maxWidth='100%';" +
                "imgs[i].style.height='auto';" +
                "}\n" +
                "" +
                "})()");
    }
}
