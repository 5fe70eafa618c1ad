package com.elreto.base.net;

/**
 * The one switch that sends the app's requests to a local shop server.
 * <p>
 * The request URLs in the code use placeholder hosts (every host ending in ".example").
 * When the Java system property {@code shop.server} is set (for example
 * {@code http://127.0.0.1:8080}), {@link #rewrite(String)} replaces the scheme, host and port
 * of such a URL with that server and keeps the path and query. When it is not set, or the URL
 * uses another host, the URL is returned unchanged.
 * <p>
 * Applied where connections are made: {@link OkhttpUtil}, the Volley queue of
 * {@link RequestDataTool}, {@link com.elreto.base.net.wxlogin.HttpUtil} and the base URLs handed
 * out by {@link com.elreto.property.PropertyUtils}.
 */
public class ServerSetting {

    public static final String PROPERTY = "shop.server";

    private static final String PLACEHOLDER_SUFFIX = ".example";

    /**
     * The configured server without a trailing "/", or null when the property is not set.
     */
    public static String getServer() {
        String server = System.getProperty(PROPERTY);
        if (server == null) {
            return null;
        }
        server = server.trim();
        if (server.isEmpty()) {
            return null;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    public static String rewrite(String url) {
        if (url == null) {
            return null;
        }
        String server = getServer();
        if (server == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) {
            return url;
        }
        int authorityStart = schemeEnd + 3;
        int authorityEnd = url.length();
        for (int i = authorityStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authorityEnd = i;
                break;
            }
        }
        String authority = url.substring(authorityStart, authorityEnd);
        int at = authority.lastIndexOf('@');
        String host = at >= 0 ? authority.substring(at + 1) : authority;
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        while (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        if (!host.toLowerCase(java.util.Locale.ROOT).endsWith(PLACEHOLDER_SUFFIX)) {
            return url;
        }
        String rest = url.substring(authorityEnd);
        if (rest.isEmpty() || rest.charAt(0) != '/') {
            rest = "/" + rest;
        }
        return server + encodeUnsafe(rest);
    }

    /**
     * The app puts raw JSON and free text in some queries; the local server parses request lines
     * strictly, so characters that a URI may not hold are percent-encoded (it decodes them again).
     */
    private static String encodeUnsafe(String rest) {
        StringBuilder out = new StringBuilder(rest.length());
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            boolean badPercent = c == '%' && !(i + 2 < rest.length()
                    && Character.digit(rest.charAt(i + 1), 16) >= 0 && Character.digit(rest.charAt(i + 2), 16) >= 0);
            if (c <= ' ' || c >= 127 || "\"{}|^<>\\`".indexOf(c) >= 0 || badPercent) {
                for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
