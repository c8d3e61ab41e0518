package com.lanvezo.ott.pay.apppay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvezo.ott.pay.apppay.core.AppPay;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Collections;

public class CommonUtils {

    private CommonUtils() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The order as the query that the merchant signs and the pay gateway receives, its names
     * sorted: for example "api_service_code=web_order&biz_trade_no=T1&...".
     */
    public static String buildSignParams(String tradeNo, String amount, String itemNameTitle, String itemName,
                                         String descriptionTitle, String description, String accountId,
                                         String accountType, String callbackUrl, String apiServiceCode,
                                         String clientCode) {
        return new StringBuilder()
                .append(param(AppPay.ACCOUNT_ID, accountId)).append('&')
                .append(param(AppPay.ACCOUNT_TYPE, accountType)).append('&')
                .append(param(AppPay.API_SERVICE_CODE, apiServiceCode)).append('&')
                .append(param(AppPay.BIZ_TRADE_NO, tradeNo)).append('&')
                .append(param(AppPay.CALLBACK_URL, callbackUrl)).append('&')
                .append(param(AppPay.CLIENT_CODE, clientCode)).append('&')
                .append(param(AppPay.CONSUME_FEE, amount)).append('&')
                .append(param(AppPay.DESCRIPTION, description)).append('&')
                .append(param(AppPay.DESCRIPTION_TITLE, descriptionTitle)).append('&')
                .append(param(AppPay.ITEM_NAME, itemName)).append('&')
                .append(param(AppPay.ITEM_NAME_TITLE, itemNameTitle)).toString();
    }

    public static String buildSignUrl(String signUrl, String signParams) {
        return join(signUrl, signParams);
    }

    /**
     * The gateway link: the signed order, its sign, and who pays from which app. null without a
     * gateway.
     */
    public static String buildPayUrl(String gatewayUrl, String signParams, String sign, String userGroup,
                                     String appName, String packageName, String versionName, String versionCode) {
        if (gatewayUrl == null || gatewayUrl.length() == 0) {
            return null;
        }
        return join(gatewayUrl, signParams) + "&" + param("sign", sign) + "&" + param(AppPay.USER_GROUP, userGroup)
                + "&" + param(AppPay.APP_NAME, appName) + "&" + param(AppPay.APP_PACKAGE, packageName)
                + "&" + param(AppPay.APP_VERISON_NAME, versionName) + "&" + param(AppPay.APP_VERSION_CODE, versionCode);
    }

    public static String buildShortUrl(String shortServiceUrl, String payUrl) {
        return join(shortServiceUrl, param("url", payUrl));
    }

    /**
     * The key's text in a JSON object, or null when the text is no JSON object or lacks the key.
     */
    public static String getJsonValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text as a black on white QR code, at least size by size pixels; null when it can't be encoded.
     */
    public static Bitmap createQRCodeBitmap(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String join(String url, String query) {
        return url + (url == null || url.indexOf('?') < 0 ? "?" : "&") + query;
    }

    private static String param(String name, String value) {
        try {
            return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
