/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, using a caller-supplied key and a fixed
 * IV, and returns the ciphertext as Base64 text. It can also produce random 16-character keys to
 * pass back in as that key.
 */
package com.example.nzkjcdz.ui.home.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密报文内容
 */
public class AESUtil {

    private static final String IV_STRING = "16-Bytes--String";

    /**
     * @param key 16位秘钥
     * @param txt 需要加密的内容
     */
    public static String keyEncryptData(String key, String txt) {
        try {
            // Key bytes come from the platform default charset and must number 16, 24 or 32 for
            // AES; a key from generateKey is 16 ASCII characters, so 16 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(IV_STRING.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            return Base64Utils.encode(cipher.doFinal(txt.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成16位随机秘钥
     */
    public static String generateKey() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        // Each of the 16 characters is drawn uniformly from the 62 letters and digits above.
        for (int i = 0; i < 16; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }
}
