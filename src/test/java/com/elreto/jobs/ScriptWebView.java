/*
 * Runs a bundled page's scripts inside a Robolectric test by shadowing WebView. loadUrl reads the
 * asset, builds a fresh Rhino scope holding window, host and the XMLHttpRequest shim, exposes
 * every registered interface, and then evaluates each script block in order before posting
 * onPageFinished. Later javascript: URLs run in that same scope. The scope is shared state:
 * interfaces added before a load are exposed during the load, those added afterwards are exposed
 * at once, and Host callbacks run against whichever scope is current when they fire.
 */
package com.elreto.jobs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elreto.base.net.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's WebView for pages bundled in the app's assets: Robolectric runs no script, so this
 * runs the page's own &lt;script&gt; text in Rhino. {@code window} is the global scope, each
 * addJavascriptInterface object is there under its name (its @JavascriptInterface methods), and
 * XMLHttpRequest is a small host one whose connections go through the setting
 * ({@link ServerSetting#rewrite}); its answer arrives on the main looper, as a browser's event
 * loop delivers it. A loaded page is followed by onPageFinished; "javascript:" URLs run in the
 * page's scope.
 */
@Implements(WebView.class)
public class ScriptWebView extends ShadowWebView {

    private static final String ASSET = "file:///android_asset/";
    /**
     * (?is) makes the match case-insensitive and lets dot cross newlines; the lazy group stops at
     * each block's own closing tag, so several blocks are found one by one.
     */
    private static final Pattern SCRIPT = Pattern.compile("(?is)<script[^>]*>(.*?)</script>");
    /**
     * host.send does the request at once, but status, body and callbacks are deferred through
     * host.later, so a handler set right after send still fires; status 0 leads to onerror, any
     * other status to onload.
     */
    private static final String XHR = "function XMLHttpRequest() { this.readyState = 0; this.status = 0; this.responseText = ''; this.headers = {}; }\n"
            + "XMLHttpRequest.prototype.open = function (method, url) { this.method = method; this.url = url; this.readyState = 1; };\n"
            + "XMLHttpRequest.prototype.setRequestHeader = function (name, value) { this.headers[name] = value; };\n"
            + "XMLHttpRequest.prototype.send = function (body) {\n"
            + "  var x = this, r = host.send(x.method, x.url, JSON.stringify(x.headers), body == null ? null : String(body));\n"
            + "  host.later(function () {\n"
            + "    x.status = Number(r[0]); x.responseText = String(r[1]); x.readyState = 4;\n"
            + "    if (x.onreadystatechange) { x.onreadystatechange(); }\n"
            + "    if (x.status == 0 && x.onerror) { x.onerror(); } else if (x.onload) { x.onload(); }\n"
            + "  });\n"
            + "};\n";

    @RealObject
    private WebView real;
    /**
     * Keyed by name in registration order; registering a name again replaces the object, and the
     * new one is exposed again.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    /**
     * Stays null until an asset page loads, and each asset load replaces it.
     */
    private ScriptableObject scope;
    /**
     * Page-finished and XHR callbacks all go through the main looper, so they run only when the
     * test lets the looper run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    @Implementation
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
        // Before any page has loaded, the interface is only stored here, and loadUrl exposes it
        // later.
        if (scope != null) {
            expose(name, object);
        }
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith(ASSET)) {
            String page;
            // An asset that cannot be read fails the test instead of leaving an empty page.
            try (InputStream in = real.getContext().getAssets().open(url.substring(ASSET.length()))) {
                page = new String(readAll(in), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // One Rhino Context covers the scope set-up and all the scripts, and the finally block
            // exits it even if something other than a RhinoException is thrown.
            Context cx = enter();
            try {
                scope = cx.initStandardObjects();
                // window is the scope itself, so window.x and a global x are the same property.
                scope.put("window", scope, scope);
                scope.put("host", scope, Context.javaToJS(new Host(), scope));
                cx.evaluateString(scope, XHR, "XMLHttpRequest", 1, null);
                // Interfaces are exposed after host and the shim are in place and before any page
                // script runs.
                interfaces.forEach(this::expose);
                Matcher m = SCRIPT.matcher(page);
                while (m.find()) {
                    run(cx, m.group(1), url);
                }
            } finally {
                Context.exit();
            }
            // Posted after the scripts have run, so XHR callbacks they queued on the main looper
            // run before onPageFinished.
            main.post(() -> getWebViewClient().onPageFinished(real, url));
        } else if (url.startsWith("javascript:") && scope != null) {
            // A javascript: URL runs only once a page scope exists; before that it is dropped.
            Context cx = enter();
            try {
                run(cx, url.substring("javascript:".length()), "javascript");
            } finally {
                Context.exit();
            }
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        // -1 makes Rhino interpret scripts instead of compiling them to JVM classes, and ES6 sets
        // the language level the pages are parsed with.
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** A script error goes to the console, as a browser reports it, and the page carries on. */
    private void run(Context cx, String script, String source) {
        try {
            // Errors report the line within this script block, counted from 1, under the given
            // source name.
            cx.evaluateString(scope, script, source, 1, null);
        } catch (RhinoException e) {
            System.err.println("script error in " + source + ": " + e.getMessage());
        }
    }

    /** The interface object under its name, with its @JavascriptInterface methods callable. */
    private void expose(String name, Object target) {
        NativeObject o = new NativeObject();
        // getMethods() lists public methods, inherited ones included; only those annotated with
        // @JavascriptInterface become callable from the page.
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(JavascriptInterface.class)) {
                // Lets reflection call public methods even when the interface's class itself is
                // not public.
                m.setAccessible(true);
                o.put(m.getName(), o, new BaseFunction() {
                    @Override
                    public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
                        Object[] in = new Object[m.getParameterCount()];
                        for (int i = 0; i < in.length; i++) {
                            // Arguments are converted to the declared parameter types; missing
                            // ones become null and extra ones are ignored.
                            in[i] = i < args.length ? Context.jsToJava(args[i], m.getParameterTypes()[i]) : null;
                        }
                        try {
                            // The result is wrapped for the page, and an exception thrown by the
                            // method surfaces as an AssertionError that fails the test.
                            return Context.javaToJS(m.invoke(target, in), scope);
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e);
                        }
                    }
                });
            }
        }
        // Replaces any earlier global of that name in the current scope.
        scope.put(name, scope, o);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** What the page's XMLHttpRequest asks of the host. */
    public class Host {

        /** Makes the request; {status, body} (status 0 when no connection could be made). */
        public String[] send(String method, String url, String headers, String body) {
            try {
                // The URL passes through ServerSetting.rewrite before connecting, so the request
                // goes wherever the setting points it.
                HttpURLConnection c = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
                c.setRequestMethod(method.toUpperCase(java.util.Locale.ROOT));
                // Headers arrive as the JSON text of the shim's headers object, and each value is
                // read as a string.
                for (Map.Entry<String, com.google.gson.JsonElement> h : new com.google.gson.JsonParser().parse(headers).getAsJsonObject().entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue().getAsString());
                }
                if (body != null) {
                    c.setDoOutput(true);
                    try (OutputStream os = c.getOutputStream()) {
                        os.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = c.getResponseCode();
                // For status 400 or above the error stream is read, and a null stream gives an
                // empty body.
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                return new String[]{String.valueOf(status), in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8)};
            } catch (java.io.IOException e) {
                // Any I/O failure, a refused connection included, becomes status 0 with an empty
                // body, which the shim turns into onerror.
                return new String[]{"0", ""};
            }
        }

        /** Runs the function on the main looper, after what is running now. */
        public void later(Function f) {
            // The function runs after the current script returns, under a fresh Context and in the
            // scope current at that time; its script errors are printed instead of thrown.
            main.post(() -> {
                Context cx = enter();
                try {
                    f.call(cx, scope, scope, new Object[0]);
                } catch (RhinoException e) {
                    System.err.println("script error: " + e.getMessage());
                } finally {
                    Context.exit();
                }
            });
        }
    }
}
