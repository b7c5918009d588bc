/*
 * Supplies the key material for socket messages. GetauthenticId creates an AES key on first use
 * and returns that same key for the rest of the process. GetauthenticKey encrypts that key with an
 * RSA public key and returns the result as Base64. The public key comes from the "publicKey"
 * shared preference or, when that is empty, from the built-in constant.
 */
package com.example.nzkjcdz.ui.welcome.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.util.AESUtil;
import com.example.nzkjcdz.ui.home.util.Base64Utils;
import com.example.nzkjcdz.utils.SPUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * HttpSocket 报文秘钥：AES秘钥本次运行生成一次，用服务器公钥(sp "publicKey")RSA加密后随报文发送
 */
public class WelcomeActivity extends Activity {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtIyXZmw2JSmFPsa82DV1pJyEZlYdWZ6igknQsCeW14VBBHmvh1Au5wB0xOIhfmBApybn4XnoxaHFxpKdBOOndu4gffWI2InltdOq61k485dgtiNGQ5d6u/OVfuDp9w0crHgNZwGz0hT+liB7NTbpu5TFcjFkjA4zclkKwuiz32+B2Wjy101YVN39MJRve7j3sUWPvH1d+lIV45+uivfzSeKyG/oAObYRzzKW26MbJktiYkQ78Y3nIaOsNjhF/+AnHGUrIv79Rgx6IIb+YS3ALp6zXivzFZZGrTXmbgqsA1RwsqcLepWF9juLM16nBMe8q5sDIvewBe5XD3shpCIXTQIDAQAB";

    /**
     * Filled lazily by GetauthenticId; being static, it lives as long as the process.
     */
    private static String authenticId;

    //AES秘钥
    public static synchronized String GetauthenticId() {
        if (authenticId == null) {
            authenticId = AESUtil.generateKey();
        }
        return authenticId;
    }

    //RSA加密后的AES秘钥
    public static String GetauthenticKey() {
        try {
            String key = SPUtils.getSharedStringData(App.getInstance(), "publicKey");
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64Utils.decode(TextUtils.isEmpty(key) ? PUBLIC_KEY : key)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64Utils.encode(cipher.doFinal(GetauthenticId().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed key, is logged and yields an empty string, so
            // callers must handle "" rather than an exception.
            return "";
        }
    }
}
