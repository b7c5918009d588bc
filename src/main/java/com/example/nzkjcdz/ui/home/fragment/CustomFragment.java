/*
 * Encrypts and decrypts typed text with AES and RSA. initData creates a random 16-character AES
 * key in the key field, which both buttons share. bt1 AES-encrypts et1's text and shows the Base64
 * result in et3. bt2 AES-decrypts et4's Base64 text with the same key and prints the plaintext
 * alongside an RSA encryption of that same input. The key is regenerated whenever initData runs,
 * so ciphertext made with an earlier key fails to decrypt and prints null.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.home.util.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CustomFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.et1)
    EditText et1;

    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.bt1)
    Button bt1;
    @BindView(R.id.bt2)
    Button bt2;
    private String key;
    private String string;
    private String reqText;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_custom;
    }

    @Override
    protected void initData() {

        key = generateKey();
    }

    @Override
    @OnClick({R.id.bt1, R.id.bt2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt1:
                // The input is trimmed first, so leading and trailing spaces are not encrypted. A
                // failed encryption yields null.
                string = encryptData(key, et1.getText().toString().trim());
                try {
                    et3.setText(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bt2:
                reqText = et4.getText().toString().trim();
                try {
                    // decryptData returns null rather than throwing on a wrong key or bad Base64,
                    // so such input prints as null. Exceptions reaching the catch below come from
                    // encryptPublicKey.
                    String aes=decryptData(key, reqText);
                    System.out.println("aes解密后: "+aes+"RSA加密"+encryptPublicKey(reqText));
                    encryptPublicKey(reqText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    //密钥算法
    private static final String KEY_ALGORITHM = "RSA";//算法加密
    public static final String RSA = "RSA";
    public static final String TRANSFORMATION = "RSA/None/PKCS1Padding"; //加密模式
    private static String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    private static String PUCLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfRTdcPIH10gT9f31rQuIInLwe\r7fl2dtEJ93gTmjE9c2H+kLVENWgECiJVQ5sonQNfwToMKdO0b3Olf4pgBKeLThra\rz/L3nYJYlbqjHC3jTjUnZc0luumpXGsox62+PuSGBlfb8zJO6hix4GV/vhyQVCpG\r9aYqgE7zyTRZYX9byQIDAQAB\r";

    /*加密块大小
      每次加密的字节数，不能超过密钥的长度值减去11.
    */
    private static final int MAX_ENCRYPT_BLOCK = 117;







    /**
     * 公钥加密
     *
     * @param data 需要加密的内容
     */
    public static String encryptPublicKey(String data) throws Exception {
        byte[] srcBytes = data.getBytes();
        //解码 base64 => byte[]
        byte[] io =  Base64Utils.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtIyXZmw2JSmFPsa82DV1pJyEZlYdWZ6igknQsCeW14VBBHmvh1Au5wB0xOIhfmBApybn4XnoxaHFxpKdBOOndu4gffWI2InltdOq61k485dgtiNGQ5d6u/OVfuDp9w0crHgNZwGz0hT+liB7NTbpu5TFcjFkjA4zclkKwuiz32+B2Wjy101YVN39MJRve7j3sUWPvH1d+lIV45+uivfzSeKyG/oAObYRzzKW26MbJktiYkQ78Y3nIaOsNjhF/+AnHGUrIv79Rgx6IIb+YS3ALp6zXivzFZZGrTXmbgqsA1RwsqcLepWF9juLM16nBMe8q5sDIvewBe5XD3shpCIXTQIDAQAB");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(io);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        //数据和密钥匹配
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLength = srcBytes.length;
        // 最大加密字节数,超出最大字节数需要分组加密
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分组进行加密
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input is split into chunks of at most 117 bytes, each encrypted by its own doFinal call
        // and appended. For example, 250 bytes become chunks of 117, 117 and 16, giving three
        // cipher blocks. Empty input encrypts nothing.
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(srcBytes, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(srcBytes, offSet, inputLength - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] data1 = out.toByteArray();
        out.close();
        //转换 byte[]=>String
        return Base64Utils.encode(data1);
    }


    /**
     * 生成AES密码
     */
    public static String generateKey() {
        // A UUID string has 32 hex digits once the hyphens are removed. The first 16 become 16
        // bytes through getBytes, which makes an AES-128 key.
        String ss = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return ss;
    }


    /**
     * The IV is exactly 16 characters, the AES block size that CBC requires. encryptData and
     * decryptData must use the same IV and key for a round trip to succeed.
     */
    private static final String IV_STRING = "16-Bytes--String";


    /**
     * AES加密
     *
     * @param key 自定义秘钥
     * @param txt 需要加密的内容
     */
    public static String encryptData(String key, String txt) {
        try {
            //加密前string转成byte数组
            byte[] inputByte = txt.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            byte[] result = cipher.doFinal(inputByte);
            return Base64Utils.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES解密
     *
     * @param key 加密秘钥
     */
    public static String decryptData(String key, String txt) {
        try {
            // Reverses encryptData: Base64 decode, decrypt with the same key and IV, then UTF-8
            // decode. A wrong key usually fails the padding check and returns null.
            byte[] inputByte2 = Base64Utils.decode(txt);
            byte[] keyBytes = key.getBytes();

            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] result2 = cipher.doFinal(inputByte2);
            return new String(result2, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }





}
