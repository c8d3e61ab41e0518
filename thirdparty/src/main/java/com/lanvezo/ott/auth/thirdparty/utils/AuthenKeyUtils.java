package com.lanvezo.ott.auth.thirdparty.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AuthenKeyUtils {

    private AuthenKeyUtils() {
    }

    /**
     * The SHA-1 of the text as 40 lowercase hex digits.
     */
    public static String SHA1(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(Utils.safeString(text).getBytes("UTF-8"));
            return byteArrayToHexString(hash, 0, hash.length).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * "random$userId$ip$tvId$bizField", encrypted with 3DES (ECB, PKCS5 padding) under the first
     * 24 characters of the appKey, as uppercase hex. Missing values are left empty.
     */
    public static String createAuthenticator(String appKey, String userId, String ip, String tvId, String bizField) {
        String text = (10000000 + new Random().nextInt(90000000)) + "$" + Utils.safeString(userId) + "$"
                + Utils.safeString(ip) + "$" + Utils.safeString(tvId) + "$" + Utils.safeString(bizField);
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.substring(0, 24).getBytes("US-ASCII"), "DESede"));
            byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
            return byteArrayToHexString(data, 0, data.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getBase64(String text) {
        return Base64.encodeToString(Utils.safeString(text).getBytes(), Base64.NO_WRAP);
    }

    /**
     * length bytes from offset as uppercase hex, two digits each, without separators.
     */
    public static String byteArrayToHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
