/*
 * Sends fire-and-forget usage reports for the pay flow as HTTP GET requests. Each public method
 * builds a URL of the form base/action?version=N&app_name=…&user_group=… on top of
 * AppPay.getDataReportUrl. The completion report also appends amount, item, description, return
 * code and gateway code. Every value is URL-encoded in UTF-8, and the request runs on a background
 * AsyncTask whose response is only logged.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvezo.ott.pay.apppay.utils.HttpUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppPayReporter {

    /**
     * Takes the full URL as its single parameter and performs the GET off the main thread. The
     * response text is logged in onPostExecute, and no caller receives it.
     */
    private static class ReportHttpTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String reportUrl = params[0];
            AppPay.log("reportUrl=" + reportUrl);
            return HttpUtil.httpGet(reportUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppPay.log("result=" + result);
        }

    }

    private static final String APPPAYSTART = "paystart";
    private static final String APPPAYCOMPLETE = "paycomplete";

    /**
     * Protocol version per action; baseBuilder looks the version up by the action string, so each
     * action passed there needs an entry here or the text "null" is sent.
     */
    private static final Map<String, Object> VERSIONS = new HashMap<>();

    // report protocol version per action
    static {
        VERSIONS.put(APPPAYSTART, 1);
        VERSIONS.put(APPPAYCOMPLETE, 1);
    }

    // base attrs

    private static final String VERSION = "version";
    private static final String APP_NAME = "app_name";
    private static final String PACKAGE_NAME = "package_name";
    private static final String VERSION_NAME = "version_name";
    private static final String VERSION_CODE = "version_code";

    private static final String USER_ID = "user_id";
    private static final String USER_GROUP = "user_group";

    private static final String ORDER_ITEM = "item_name";
    private static final String ORDER_AMOUNT = "consume_fee";
    private static final String ORDER_DESC = "description";

    private static final String GATEWAY_CODE = "gateway_code";
    private static final String RETURN_CODE = "return_code";

    private static final String SLASH_STR = "/";
    private static final String ASKER_STR = "?";
    private static final String CONNECT_STR = "&";
    private static final String EQUAL_STR = "=";

    /**
     * Holds static helpers only, so no instance is ever made.
     */
    private AppPayReporter() {
    }

    public static void reportOrderStart(Context appContext, String appName, String packageName, String versionName,
                                        String versionCode, String accountId, String userGroup) {

        StringBuilder sb = baseBuilder(appContext, APPPAYSTART, appName, packageName, versionName, versionCode,
                accountId, userGroup);

        executeReportHttpTask(sb.toString());
    }

    public static void reportOrderComplete(Context appContext, String appName, String packageName, String versionName,
                                           String versionCode, String accountId, String userGroup, String amount, String item, String desc, String returnCode,
                                           String gatewayCode) {

        StringBuilder sb = baseBuilder(appContext, APPPAYCOMPLETE, appName, packageName, versionName, versionCode,
                accountId, userGroup);
        // The base query ends without a separator, so one '&' is added before the order fields,
        // and the last field gets none after it.
        sb.append(CONNECT_STR);
        sb.append(ORDER_AMOUNT).append(EQUAL_STR).append(encodeValue(amount)).append(CONNECT_STR);
        sb.append(ORDER_ITEM).append(EQUAL_STR).append(encodeValue(item)).append(CONNECT_STR);
        sb.append(ORDER_DESC).append(EQUAL_STR).append(encodeValue(desc)).append(CONNECT_STR);
        sb.append(RETURN_CODE).append(EQUAL_STR).append(encodeValue(returnCode)).append(CONNECT_STR);
        sb.append(GATEWAY_CODE).append(EQUAL_STR).append(encodeValue(gatewayCode));

        executeReportHttpTask(sb.toString());
    }

    /**
     * The base URL from AppPay.getDataReportUrl is used as is, and only the values are encoded.
     * Example: action "paystart" yields
     * base/paystart?version=1&app_name=…&package_name=…&version_name=…&version_code=…&user_id=…&user_group=….
     */
    private static StringBuilder baseBuilder(Context appContext, String action, String appName, String packageName,
                                             String versionName, String versionCode, String accountId, String userGroup) {
        StringBuilder sb = new StringBuilder();

        sb.append(AppPay.getDataReportUrl(appContext)).append(SLASH_STR);

        sb.append(action).append(ASKER_STR);
        sb.append(VERSION).append(EQUAL_STR).append(VERSIONS.get(action)).append(CONNECT_STR);
        sb.append(APP_NAME).append(EQUAL_STR).append(encodeValue(appName)).append(CONNECT_STR);
        sb.append(PACKAGE_NAME).append(EQUAL_STR).append(encodeValue(packageName)).append(CONNECT_STR);
        sb.append(VERSION_NAME).append(EQUAL_STR).append(encodeValue(versionName)).append(CONNECT_STR);
        sb.append(VERSION_CODE).append(EQUAL_STR).append(encodeValue(versionCode)).append(CONNECT_STR);
        sb.append(USER_ID).append(EQUAL_STR).append(encodeValue(accountId)).append(CONNECT_STR);
        sb.append(USER_GROUP).append(EQUAL_STR).append(encodeValue(userGroup));

        return sb;
    }

    /**
     * URLEncoder turns spaces into '+' and non-ASCII text into UTF-8 percent escapes, e.g. "a b"
     * becomes "a+b". A null value makes URLEncoder throw; that is caught here, so the parameter is
     * sent empty.
     */
    private static String encodeValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A new task is made for each report, since an AsyncTask instance can be executed only once.
     */
    private static void executeReportHttpTask(String reportUrl) {
        ReportHttpTask task = new ReportHttpTask();
        task.execute(reportUrl);
    }

}
