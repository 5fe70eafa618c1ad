package com.elreto.base.server;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Hashes text with SHA-256 and returns the digest Base64-encoded, despite the helper's name
 * byte2Hex.
 */
public class TestSha256 {


    /**
     * hash the text with sha256 algorithm
     * @param inputText the text to hash
     * @return the Base64-encoded digest, or an empty string on failure
     */
    public static String getSHA256(String inputText) {

        MessageDigest md = null;
        try {

            //get sha-256 instance
            md = MessageDigest.getInstance("SHA-256");
            //get sha-256 digest bytes
            md.update(inputText.getBytes("UTF-8"));
            // The UTF-8 bytes are hashed, so one string gives the same digest on every device
            // whatever the default charset.
            byte[] digest = md.digest();
            return byte2Hex(digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-256 or UTF-8 is unavailable; callers get "" instead of an
        // exception.
        return "";

    }


    private static String byte2Hex(byte[] bytes) {
        String str = "";

        try {

            // A 32-byte SHA-256 digest encodes to 44 Base64 characters, the last being one '='
            // pad.
            str = Base64.getEncoder().encodeToString(bytes);
            System.out.println("加密后的结果=="+str);
        } catch (Exception e) {
        }
        return str;

    }

}
