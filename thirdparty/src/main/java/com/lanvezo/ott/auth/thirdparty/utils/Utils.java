package com.lanvezo.ott.auth.thirdparty.utils;

import android.database.Cursor;
import android.util.Log;

import com.lanvezo.ott.auth.thirdparty.AuthenConfig;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class Utils {

    private Utils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * null becomes "", so it can be joined into an id.
     */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    public static void d(String tag, String msg) {
        if (AuthenConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * The column's text in the cursor's current row, or null when the cursor has no such column.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * The column's number in the cursor's current row, or 0 when the cursor has no such column.
     */
    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    /**
     * null for null or for text that is not a JSON object.
     */
    public static JSONObject getJSONObject(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The form body key=value&amp;..., URL-encoded in UTF-8; entries without a value are left out.
     */
    public static String buildParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
