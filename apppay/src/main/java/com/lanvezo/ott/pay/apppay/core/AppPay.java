/*
 * Static holder for app-pay configuration and user credentials. setupSDK reads
 * app_pay_config.properties from assets, keeps client code, sign URL and callback URL in static
 * fields and also writes them to private preferences, while the three service URLs are kept only
 * in fields. Each getter returns its static field when it is non-empty; otherwise it falls back to
 * a second source (the preferences, AuthenConfig, or a fresh read of the asset file) and caches
 * that result only when it is non-empty, so an empty result is fetched again on every call.
 * isAuthDone gates payment on the auth manager being initialised with a user id and user group.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.ott.auth.thirdparty.AuthenConfig;
import com.lanvezo.ott.auth.thirdparty.AuthenManager;
import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppPay {
    private static final String TAG = AppPay.class.getSimpleName();
    /**
     * Controls only the log methods below; it starts as true and changes only through setLogFlag.
     */
    private static boolean IS_LOG = true;
    public static final String APP_PAY_CONFIG_FILE = "app_pay_config.properties";
    public static final String SHORT_SERVICE_URL = "short_service_url";
    public static final String PAY_GATEWAY_URL = "pay_gateway_url";
    public static final String DATA_REPORT_URL = "data_report_url";
    public static String shortServiceUrl = null;
    public static String payGatewayUrl = null;
    public static String dataReportUrl = null;
    private static String accountId = null;
    /**
     * Fixed value; getAccountType returns it with no fallback lookup.
     */
    private static final String accountType = "bestv";
    private static String clientCode = null;
    private static String signUrl = null;
    private static String callbackUrl = null;
    private static String userGroup = null;
    private static String userToken = null;

    /**
     * Stored and returned as given; no other method in this class reads it.
     */
    private static String overridePkgName = null;
    public static void setOverridePkgName(String name){
        overridePkgName = name;
    }
    public static String getOverridePkgName(){
        return overridePkgName;
    }


    public static final String APP_PAY_FEATURES = "app_pay_features";
    public static final String ACCOUNT_ID = "account_id";
    public static final String ACCOUNT_TYPE = "account_type";
    public static final String CLIENT_CODE = "client_code";
    public static final String BIZ_TRADE_NO = "biz_trade_no";
    public static final String CONSUME_FEE = "consume_fee";
    public static final String ITEM_NAME_TITLE = "item_name_title";
    /**
     * Display labels paired with the ITEM_NAME_TITLE and DESCRIPTION_TITLE keys.
     */
    public static final String ITEM_NAME_TITLE_VALUE = "应用名称";
    public static final String ITEM_NAME = "item_name";
    public static final String DESCRIPTION_TITLE = "description_title";
    public static final String DESCRIPTION_TITLE_VALUE = "购买内容";
    public static final String DESCRIPTION = "description";
    public static final String SIGN_URL = "sign_url";
    public static final String CALLBACK_URL = "callback_url";
    public static final String API_SERVICE_CODE = "api_service_code";
    public static final String RETURN_CODE = "return_code";
    public static final String NONCE_STR = "nonce_str";
    public static final String VER = "v";
    public static final String GATEWAY_CODE = "gateway_code";
    public static final String PAYMENT_FEE = "payment_fee";
    public static final String ORDER_ID = "order_id";
    public static final String APP_NAME = "app_name";
    public static final String APP_PACKAGE = "app_package";
    public static final String APP_VERISON_NAME = "app_version_name";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String USER_GROUP = "user_group";
    public static final String USER_TOKEN = "user_token";

    public static final String API_SERVICE_CODE_VALUE = "web_order";
    /**
     * Return-code values; BestvAppPayManager compares against RETURN_SUCCESS case-insensitively.
     */
    public static final String RETURN_SUCCESS = "SUCCESS";
    public static final String RETURN_FAILED = "FAILED";
    public static final String RETURN_UNKNOW = "UNKNOW";

    public static final String PAY_URL = "pay_url";

    public static final String APP_PAY_NOTIFY_ACTION = "com.lanvezo.ott.pay.apppay.ACTION_PAY_NOTIFY";

    private AppPay() {
    }

    public static void setLogFlag(boolean isLog) {
        IS_LOG = isLog;
    }

    /**
     * MODE_PRIVATE on the application context, so every caller sees the same preference file
     * whatever context it passes.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences sh = app.getSharedPreferences(APP_PAY_FEATURES,
                Context.MODE_PRIVATE);
        return sh;
    }

    public static boolean isAuthDone(Context context) {
        // Both conditions must hold; an initialised manager with a missing user id or an empty
        // getUserGroup2 result still reports false.
        if (!AuthenManager.getIntance(context).isInit()) {
            return false;
        }

        if(TextUtils.isEmpty(AuthenConfig.getUserId(context)) ||
                TextUtils.isEmpty(AuthenConfig.getUserGroup2(context))){
            return false;
        }

        return true;
    }

    public static void setupSDK(Context context) {

        Properties properties = new Properties();
        InputStream ins = null;
        try {
            // If the asset is missing, open throws IOException, so neither setter runs and all
            // fields keep their earlier values.
            ins = context.getAssets().open(APP_PAY_CONFIG_FILE);
            if(ins != null) {
                properties.load(ins);
            }
            setClientParmas(context, properties);
            setUrlParams(context, properties);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private static void setClientParmas(Context context, Properties properties){
        String ret;
        SharedPreferences sh;

        // Each key only overwrites its field when Utils.isEmpty says the value is not empty, so a
        // key missing from the file keeps the value set by an earlier call.
        ret = properties.getProperty(AppPay.CLIENT_CODE);
        if(!Utils.isEmpty(ret)){
            clientCode = ret;
        }

        ret = properties.getProperty(AppPay.SIGN_URL);
        if(!Utils.isEmpty(ret)){
            signUrl = ret;
        }

        ret = properties.getProperty(AppPay.CALLBACK_URL);
        if(!Utils.isEmpty(ret)){
            callbackUrl = ret;
        }

        sh = getSharedPreferences(context);
        if (sh != null) {
            SharedPreferences.Editor ed = sh.edit();
            // The current field values are written, even if still null; a null passed to putString
            // removes that key instead of storing it.
            ed.putString(AppPay.CLIENT_CODE, clientCode);
            ed.putString(AppPay.SIGN_URL, signUrl);
            ed.putString(AppPay.CALLBACK_URL, callbackUrl);
            // apply commits in the background, so a read of these keys right after setupSDK may
            // still see the previous stored values.
            ed.apply();
        }
    }

    /**
     * These URLs are not persisted; when a field is empty, its getter reads the asset file again
     * instead.
     */
    private static void setUrlParams(Context context, Properties properties){
        String ret;

        ret = properties.getProperty(AppPay.SHORT_SERVICE_URL);
        if(!Utils.isEmpty(ret)){
            shortServiceUrl = ret;
        }

        ret = properties.getProperty(AppPay.PAY_GATEWAY_URL);
        if(!Utils.isEmpty(ret)){
            payGatewayUrl = ret;
        }

        ret = properties.getProperty(AppPay.DATA_REPORT_URL);
        if(!Utils.isEmpty(ret)){
            dataReportUrl = ret;
        }
    }

    /**
     * The context is unused, and the second argument is stored as the user group; these values
     * take precedence over the AuthenConfig fallbacks in the getters.
     */
    public static void setupAuth(Context context, String userId, String token, String userTokenStr) {
        accountId = userId;
        userGroup = token;
        userToken = userTokenStr;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (IS_LOG)
            Log.d(tag, message);
    }

    /**
     * Returns null when the key was never stored and an empty string only when no preferences
     * object is returned; the getters treat both as empty.
     */
    private static String getStoredValue(Context context,String key){
        SharedPreferences sh = getSharedPreferences(context);
        if(sh != null)
            return sh.getString(key, null);
        return "";
    }

    /**
     * Example: with accountId null and AuthenConfig returning an empty string, the empty string is
     * returned and the field stays null, so the next call asks AuthenConfig again.
     */
    public static String getAccountId(Context context) {
        if(TextUtils.isEmpty(accountId)) {
            String ret = AuthenConfig.getUserId(context);
            if (!TextUtils.isEmpty(ret)) {
                accountId = ret;
            }
            return ret;
        }else{
            return accountId;
        }
    }

    public static String getAccountType() {
        return accountType;
    }

    /**
     * Falls back to the value setupSDK wrote to preferences, which lets a fresh process recover
     * the client code before setupSDK runs again.
     */
    public static String getClientCode(Context context) {
        if(TextUtils.isEmpty(clientCode)) {
            String ret = getStoredValue(context, AppPay.CLIENT_CODE);
            if (!TextUtils.isEmpty(ret)) {
                clientCode = ret;
            }
            return ret;
        }else{
            return clientCode;
        }
    }

    public static String getSignUrl(Context context) {
        if(TextUtils.isEmpty(signUrl)) {
            String ret = getStoredValue(context, AppPay.SIGN_URL);
            if (!TextUtils.isEmpty(ret)) {
                signUrl = ret;
            }
            return ret;
        }else{
            return signUrl;
        }
    }

    public static String getCallbackUrl(Context context) {
        if(TextUtils.isEmpty(callbackUrl)) {
            String ret = getStoredValue(context, AppPay.CALLBACK_URL);
            if (!TextUtils.isEmpty(ret)) {
                callbackUrl = ret;
            }
            return ret;
        }else{
            return callbackUrl;
        }
    }

    public static String getUserGroup(Context context) {
        if (TextUtils.isEmpty(userGroup)){
            String ret = AuthenConfig.getUserGroup2(context);
            if (!TextUtils.isEmpty(ret)) {
                userGroup = ret;
            }
            return ret;
        }else{
            return userGroup;
        }
    }

    public static String getUserToken(Context context) {
        if(TextUtils.isEmpty(userToken)) {
            String ret = AuthenConfig.getUserToken(context);
            if (!TextUtils.isEmpty(ret)) {
                userToken = ret;
            }
            return ret;
        }else{
            return userToken;
        }
    }

    /**
     * Each call that finds the field empty reopens and parses the whole asset file; a non-empty
     * result is cached so later calls skip that work.
     */
    public static String getShortServiceUrl(Context context){
        if (TextUtils.isEmpty(shortServiceUrl)) {
            String ret = AppPay.getConfigProperties(context, AppPay.SHORT_SERVICE_URL);
            if (!TextUtils.isEmpty(ret)) {
                shortServiceUrl = ret;
            }
            return ret;
        }else{
            return shortServiceUrl;
        }
    }

    public static String getPayGatewayUrl(Context context){
        if (TextUtils.isEmpty(payGatewayUrl)) {
            String ret = AppPay.getConfigProperties(context, AppPay.PAY_GATEWAY_URL);
            if (!TextUtils.isEmpty(ret)) {
                payGatewayUrl = ret;
            }
            return ret;
        }else{
            return payGatewayUrl;
        }
    }

    public static String getDataReportUrl(Context context){
        if (TextUtils.isEmpty(dataReportUrl)) {
            String ret = AppPay.getConfigProperties(context, AppPay.DATA_REPORT_URL);
            if (!TextUtils.isEmpty(ret)) {
                dataReportUrl = ret;
            }
            return ret;
        }else{
            return dataReportUrl;
        }
    }

    /**
     * Any exception, including a missing asset, is logged and turns into null, and a key absent
     * from the file also yields null, so callers cannot tell these cases apart.
     */
    private static String getConfigProperties(Context context, String key) {
        Properties properties = new Properties();
        InputStream ins = null;
        String ret = null;
        try {
            ins = context.getAssets().open(APP_PAY_CONFIG_FILE);
            if(ins != null) {
                properties.load(ins);
            }

            ret = properties.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

}
