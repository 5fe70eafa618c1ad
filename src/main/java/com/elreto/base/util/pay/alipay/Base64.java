package com.elreto.base.util.pay.alipay;

/**
 * Base64 decoding of scanned text.
 */
public final class Base64 {

    /**
     * Decodes standard Base64; characters outside the alphabet (line breaks, spaces) are
     * skipped.
     *
     * @return the bytes, or null when data is null or not valid Base64
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
