package com.elreto.base.util.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES as the .NET DESCryptoServiceProvider does it by default: DES/CBC/PKCS5Padding (PKCS7 for
 * 8-byte blocks), key and IV both the ASCII bytes of the app's 8-character key, UTF-8 text,
 * Base64 output without line breaks. Encryption is deterministic, so the same text always gives
 * the same ciphertext.
 */
public class DESUtil {

    /**
     * The app's own DES key (also used as IV); exactly 8 ASCII characters.
     */
    private static final String KEY = "ahaa0766";

    private Cipher cipher(int mode) throws Exception {
        byte[] keyBytes = KEY.getBytes(StandardCharsets.US_ASCII);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(keyBytes));
        return cipher;
    }

    /**
     * @return Base64 of the DES ciphertext of message
     * @throws Exception for a null message or when the platform lacks DES
     */
    public String EncryptAsDoNet(String message) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Reverses EncryptAsDoNet. Null or empty input (nothing stored yet) gives "".
     *
     * @throws Exception when the text is not Base64 of a ciphertext made with this key
     */
    public String DecryptDoNet(String message) throws Exception {
        if (message == null || message.isEmpty()) {
            return "";
        }
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(message, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
