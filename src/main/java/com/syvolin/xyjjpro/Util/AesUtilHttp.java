/*
 * Encrypts and decrypts request strings with Triple DES in ECB mode under a fixed key, and builds
 * an MD5 request signature. Both public cipher methods go through des. des Base64-encodes its
 * output when encrypting and Base64-decodes its input before decrypting. Any failure is printed
 * and returns an empty string, so callers get "" rather than an exception.
 */
package com.syvolin.xyjjpro.Util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据的3DES加密与签名
 */
public class AesUtilHttp {

    private static final String KEY = "xyjjpro_http_3des_key_24";
    private static final String SIGN_KEY = "xyjjpro_http_sign";
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    //3DES加密后Base64
    public static String set3DesString(String data) {
        return des(Cipher.ENCRYPT_MODE, data);
    }

    //Base64后3DES解密
    public static String get3DesString(String data) {
        return des(Cipher.DECRYPT_MODE, data);
    }

    private static String des(int mode, String data) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // The key's UTF-8 bytes serve directly as the DESede key, which must be 24 bytes long.
            cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "DESede"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //签名：MD5(cmd&noncestr&timestamp&key)，大写十六进制
    public static String getSign(int cmd, String noncestr, String timestamp) {
        // For example, cmd 5, noncestr "ab" and timestamp "100" hash the string
        // "cmd=5&noncestr=ab&timestamp=100&key=" followed by SIGN_KEY.
        String s = "cmd=" + cmd + "&noncestr=" + noncestr + "&timestamp=" + timestamp + "&key=" + SIGN_KEY;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff keeps negative bytes from printing as long hex. Each byte
                // gives two uppercase digits, so the result is 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
