/*
 * Hashes a string with SHA-256 over its UTF-8 bytes and returns the digest as Base64 text, also
 * printing it to standard output.
 */
package com.elreto.ui.pay.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class TestSha256 {

    public static  String getSHA256(String strText) {
        // Stays empty if the algorithm or encoding is unavailable, so callers get "" instead of an
        // exception; a null strText still throws from getBytes.
        String strResult = "";
        try {
            // SHA 加密开始
            // 创建加密对象 并傳入加密類型
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // 传入要加密的字串
            messageDigest.update(strText.getBytes("UTF-8"));
            // 得到 byte 類型结果
            byte byteBuffer[] = messageDigest.digest();
            // 將 byte 轉換爲 string
            strResult=  byte2Hex(byteBuffer);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strResult;
    }

    /**
     * 將 byte 轉爲 Base64 字串
     * @param bytes
     * @return
     */
    private static String byte2Hex(byte[] bytes){

        String hex ="";

        try{
            // A SHA-256 digest is 32 bytes, which Base64 encodes as 44 characters ending in one
            // '=' pad.
            hex = Base64.getEncoder().encodeToString(bytes);
            System.out.println("加密后的结果=="+hex);
        }catch (Exception e){

        }
        return hex;
    }

}
