package com.elreto.jobs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's WebView for pages bundled in the app's assets: Robolectric runs no script, so this
 * plays the page's part. A page loads (onPageFinished follows), and a "javascript:fn(data,
 * {callback:'Obj.method'})" call to a function that the loaded page defines as handing its data
 * back (answer(data, opts)) calls that JavaScript interface method with JSON.stringify(data).
 */
@Implements(WebView.class)
public class ScriptWebView extends ShadowWebView {

    private static final Pattern CALL = Pattern.compile("(?s)javascript:(\\w+)\\((.*),\\{callback:'(\\w+)\\.(\\w+)'\\}\\)");

    @RealObject
    private WebView real;
    private String page = "";

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        Handler main = new Handler(Looper.getMainLooper());
        if (url.startsWith("file:///android_asset/")) {
            try (InputStream in = real.getContext().getAssets().open(url.substring("file:///android_asset/".length()))) {
                page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            main.post(() -> getWebViewClient().onPageFinished(real, url));
            return;
        }
        Matcher m = CALL.matcher(url);
        if (m.matches() && page.contains("function " + m.group(1) + "(data, opts) { answer(data, opts); }")) {
            JsonReader r = new JsonReader(new StringReader(m.group(2)));
            r.setLenient(true);
            String json = new JsonParser().parse(r).toString();
            Object target = getJavascriptInterface(m.group(3));
            main.post(() -> {
                try {
                    Method cb = target.getClass().getMethod(m.group(4), String.class);
                    cb.setAccessible(true);
                    cb.invoke(target, json);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
        }
    }
}
