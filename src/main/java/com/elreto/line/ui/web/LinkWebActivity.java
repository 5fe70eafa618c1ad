/*
 * Shows the page passed in the "link" extra inside a WebView, under a toolbar themed from the
 * stored app info, with a thin gray progress bar. onCreate reads the title and link, builds the
 * toolbar, then configures and loads the WebView. MyWebviewClient intercepts navigation: a URL
 * that differs from the starting link is not loaded by the WebView, and product URLs of two
 * recognised shapes open ProductDetailActivity with the numeric id taken from the URL. The back
 * key steps through the WebView history before it closes the screen.
 */
package com.elreto.line.ui.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Pattern;

public class LinkWebActivity extends ABLENavigationActivity implements View.OnClickListener {

    WebView linkWebview;
    ProgressBar myProgressBar;
    private String link, title;
    /**
     * Kept as a field because setWebview sets it up and onPageFinished later re-enables image
     * loading through it.
     */
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_link_web);

        linkWebview = findViewById(R.id.link_webview);
        myProgressBar = findViewById(R.id.myProgressBar);
        new PublicBottomUtils().setBottomView(this);

        // When no title is passed, the localised "Detail" string from the language table is used.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
            title = LanguageDaoUtils.getStrByFlag(this, "Detail");
        initToobar(title);

        // The link is stored in the field as well as loaded, because shouldOverrideUrlLoading
        // compares every navigation against it.
        link = getIntent().getStringExtra("link");
        Log.v("m_tag_RequestDataTool", "==link==" + link);
        setWebview(link);

    }

    /**
     * Passes the cart count on so MenuUtils can open the main screen with it.
     */
    @Override
    protected void startToMain(int cartCount) {
        MenuUtils.toMain(this, cartCount);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {

    }

    @Override
    public void setBottomView() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base teardown so that it releases its resources when
        // the screen goes away.
        super.onDestroy();
        //销毁webview
        linkWebview.destroy();
    }

    /**
     * Binds the toolbar views, applies the app theme and the immersive status bar, and sets the
     * back button to close the screen with a slide animation.
     */
    public void initToobar(String title) {
        View topView = findViewById(R.id.top_view);
        ImageView imageIv = findViewById(R.id.toolbar_iv);
        ImageButton backIv = findViewById(R.id.backIv);
        TextView tv = findViewById(R.id.title);

        if (TextUtils.equals("630", "766")) {
            // 设置导航栏
            setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), title);
        }

        if (!TextUtils.isEmpty(title))
            tv.setText(title);
        // When the app info or its data is missing, the whole theme block is skipped and the
        // layout's default colours stay.
        LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(LinkWebActivity.this);
        if (logoBeanV5 != null && logoBeanV5.data != null) {
            // A themeResource containing "http" is treated as an image URL; any other value is
            // treated as a colour string.
            if (logoBeanV5.data.themeResource.contains("http")) {

                topView.setBackgroundColor(Color.TRANSPARENT);
                imageIv.setBackgroundColor(Color.BLACK);

                // 头部图片
                Glide.with(LinkWebActivity.this).
                        load(logoBeanV5.data.themeResource + "_800x800.ashx").
                        thumbnail(Glide.with(LinkWebActivity.this).load(logoBeanV5.data.themeResource + "_40x40.ashx"))
                        .into(imageIv);


                backIv.setImageResource(R.mipmap.back_arrow_white);
                tv.setTextColor(Color.WHITE);
            } else {

                // Color.parseColor throws on a string it cannot parse, so an invalid theme colour
                // falls back to black.
                try {
                    topView.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                    imageIv.setBackgroundColor(Color.parseColor(logoBeanV5.data.themeResource));
                } catch (Exception e) {
                    topView.setBackgroundColor(Color.BLACK);
                    imageIv.setBackgroundColor(Color.BLACK);
                }
                // The same gray-level test on the theme value decides between the black and the
                // white back arrow and title.
                if (ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource)) {
                    backIv.setImageResource(R.mipmap.back_arrow_black);
                    tv.setTextColor(Color.BLACK);
                } else {
                    backIv.setImageResource(R.mipmap.back_arrow_white);
                    tv.setTextColor(Color.WHITE);
                }
            }
        }

        // A gray ClipDrawable anchored left and clipped horizontally makes the bar fill from the
        // left in proportion to the progress.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.GRAY),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        myProgressBar.setProgressDrawable(d);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.black)
                .statusBarDarkFont(logoBeanV5 != null && logoBeanV5.data != null && ABLEStaticUtils.getColorGrayLevel(logoBeanV5.data.themeResource))
                .init();

        if (TextUtils.equals("641", "766")) {
            ImageButton toobar_menu = findViewById(R.id.toobar_menu);
            toobar_menu.setVisibility(View.VISIBLE);
            toobar_menu.setImageResource(R.drawable.share_normal_white);
            toobar_menu.setOnClickListener(this);
        }

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
            }
        });
    }

    /**
     * Turns on JavaScript and DOM storage, disables the cache and fits wide pages to the screen
     * before loading the link.
     */
    private void setWebview(String link) {
        webSettings = linkWebview.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置webview支持javascript脚本
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setSupportZoom(true);               //支持网页缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Below KitKat, images are held back during load, and onPageFinished switches them on once
        // the page is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        linkWebview.setWebViewClient(new MyWebviewClient());
        linkWebview.loadUrl(link);
        linkWebview.setWebChromeClient(new MyWebChromeClient());
    }

    @Override
    public void onBackPressed() {
        // When the WebView has history, back moves to the previous page; the activity closes only
        // when there is no page to go back to.
        if (linkWebview != null && linkWebview.canGoBack()) {
            linkWebview.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(
                    R.anim.left_to_right, R.anim.right_to_right);
        }
    }

    /**
     * Moves the progress bar along with page loading and hides it when loading completes.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //newProgress最大是100
            if (newProgress == 100) {
                myProgressBar.setVisibility(View.INVISIBLE);
            } else {
                // The value 4 is View.INVISIBLE, so a bar hidden after an earlier page finished is
                // shown again when a new load starts.
                if (4 == myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
                myProgressBar.setProgress(newProgress);
            }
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

    /**
     * Chooses which navigations the WebView may follow, re-enables image loading when a page
     * finishes, and cancels loads that report an SSL error.
     */
    class MyWebviewClient extends WebViewClient {



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any URL other than the starting link takes this branch and returns true, so the
            // WebView does not load it; links that match neither product pattern leave the page
            // unchanged.
            if (!url.contentEquals(link)) {
                ABLELogUtils.e("m_tag_wb", "onPageFinished-打开的url!=截取的url:" + url);
                if (url.contains("/product/detail/")) {
                    ABLELogUtils.e("m_tag_wb", "onPageFinished-等于/product/detail/");
                    // Example: ".../product/detail/1234567" gives "detail/1234567"; index 7 is the
                    // first character after "detail/", and the digits from there give "1234567".
                    String strProductId = url.substring(url.indexOf("detail/"));
                    ABLELogUtils.e("m_tag_wb", "onPageFinished-截取detail/之后的数字为:" + strProductId);
                    // If the URL ends right after "detail/", firstStr is empty; isNumeric("") is
                    // true, but eshopProductId is then empty too, so no detail screen opens.
                    String firstStr = strProductId.substring(7, Math.min(8, strProductId.length()));
                    ABLELogUtils.e("m_tag_wb", "onPageFinished-截取detail/之后的第一位数字为:" + firstStr);
                    // The split keeps only the leading digits: "detail/12?x=1" gives "12", and a
                    // non-digit right after "detail/" gives an empty id.
                    String eshopProductId = strProductId.substring(7).split("[^0-9]", 2)[0];
                    ABLELogUtils.e("m_tag_wb", "商品eshopProductId:" + eshopProductId);
                    if (isNumeric(firstStr)) {
                        ABLELogUtils.e("m_tag_wb", "是数字类型1:" + firstStr);
                        // Numeric detail URLs that also carry "class-" or "product-" are not
                        // opened here.
                        if (!url.contains("class-") && !url.contains("product-")) {
                            ABLELogUtils.e("m_tag_wb", "是数字类型并且不包含class-和product-:");
                            if (!TextUtils.isEmpty(eshopProductId))
                                toProductDetail(eshopProductId);
                        }
                    } else {
                        ABLELogUtils.e("m_tag_wb", "不是数字类型0:" + firstStr);
                    }
                } else if (url.contains("/Product/EshopDetail/") && url.contains("class-") && url.contains("product-") && url.contains("cm-")) {

                    ABLELogUtils.e("m_tag_wb", "含有全部类型:");
                    // Example: ".../Product/EshopDetail/class-1/product-7654321/cm-2" gives
                    // "product-7654321/cm-2"; the digits after "product-" give "7654321".
                    String strProductId = url.substring(url.indexOf("product-"));
                    ABLELogUtils.e("m_tag_wb", "onPageFinished-截取product-之后的数字为:" + strProductId);
                    // The offset 8 is the length of "product-", so the digits after the dash
                    // become the id.
                    String eshopProductId = strProductId.substring(8).split("[^0-9]", 2)[0];
                    ABLELogUtils.e("m_tag_wb", "onPageFinished-截取product-之后的EshopProductId为:" + eshopProductId);
                    if (!TextUtils.isEmpty(eshopProductId))
                        toProductDetail(eshopProductId);
                }
                return true;
            } else {
                linkWebview.loadUrl(url);
            }
            return false;

        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            ABLELogUtils.e("m_tag_wb", "onPageFinished-跳轉地址為:" + s);
            // On devices where image loading was held back, images are turned on once the page has
            // finished.
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading any page whose certificate fails validation.
            handler.cancel();
        }
    }


    /**
     * "[0-9]*" also matches the empty string, so "" and "7" return true while "a" and "7a" return
     * false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Opens ProductDetailActivity with a ProductDetailBody, built from the id and 0, passed as the
     * "ProductDetailBody" extra.
     */
    public void toProductDetail(String eshopProductId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        ProductDetailBody productDetailBody = new ProductDetailBody(eshopProductId, 0);
        intent.putExtra("ProductDetailBody", productDetailBody);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toobar_menu && !TextUtils.isEmpty(link)) {
            String shareContent = "【EXAMPLESHOP】  " + link;
            SysShareUtils.shareText(this, shareContent, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose"));
        }
    }

}
