/*
 * Builds the device identity and request parameters for an open-account and login flow, and stores
 * the returned user data. Identity values such as MAC, serial, OEM name, terminal type and
 * firmware version are read first from JVM system properties, then from an asset properties file,
 * network interfaces, Wi-Fi or package info. The asset file is loaded once into CONFIG_PROPERTIES
 * and also supplies the open URLs cached in OPEN_URLS. User id, group, token and server address
 * live in one private SharedPreferences file, read and written through getStoreValue and
 * setStoreValue. initAuthParams fills a map owned by the caller, which is later serialized into
 * the request body.
 */
package com.lanvezo.ott.auth.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvezo.ott.auth.thirdparty.utils.AuthenKeyUtils;
import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class AuthenConfig {

    private static final String TAG = AuthenConfig.class.getSimpleName();

    public static boolean isDebug = false;

    public static void setLogFlag(boolean logFlag) {
        isDebug = logFlag;
    }

    /**
     * Fills paramsMap for either an open request (userId null or empty) or a login request. The
     * open request hashes a fixed string as the app key and sends the TV id as OpenParam. The
     * login request sends UserID and OSProfile and hashes the user id itself. Both requests then
     * get the same identity keys and the extra keys from the asset file. Device values are
     * gathered before the branch because the authenticator needs ipAddress, tvId and bizField in
     * both cases.
     */
    public static void initAuthParams(Context context, Map<String, String> paramsMap, String userId) throws Exception {
        //MAC地址
        String mac = getMAC(context);

        //TVID地址
        String tvId = getTVId(context, mac);

        //版本号
        String tvProfile = getTVProfile(context);

        //IP地址
        String ipAddress = getIPAddress();

        //业务标示
        String bizField = getBizField();

        String appKey = null;
        String authenticator = null;
        // The empty-id case is the first-time open; AuthenManager calls build(null) for it and
        // build(userId) for login.
        if(userId == null || userId.length() == 0) {
            appKey = AuthenKeyUtils.SHA1("000000");
            authenticator = AuthenKeyUtils.createAuthenticator(appKey, null, ipAddress, tvId, bizField);
            paramsMap.put("OpenParam", tvId);
        } else {
            paramsMap.put("UserID", userId);
            paramsMap.put("OSProfile",getOSProfile());
            appKey = AuthenKeyUtils.SHA1(userId);
            authenticator = AuthenKeyUtils.createAuthenticator(appKey, userId, ipAddress, tvId, bizField);
        }

        // Set in both branches; the MAC goes out Base64-encoded, while the TV id embeds the raw
        // colon-free MAC through the serial fallback.
        paramsMap.put("TVID", tvId);
        paramsMap.put("TVProfile", tvProfile);
        paramsMap.put("MAC", AuthenKeyUtils.getBase64(mac));
        paramsMap.put("Authenticator", authenticator);

        //除基本参数以外的其他参数
        addAuthParam(context, paramsMap, "BCTIVersion");
        addAuthParam(context, paramsMap, "Name");
        addAuthParam(context, paramsMap, "MobileNumber");
        addAuthParam(context, paramsMap, "country");
        addAuthParam(context, paramsMap, "province");
        addAuthParam(context, paramsMap, "city");
        addAuthParam(context, paramsMap, "Address");
        addAuthParam(context, paramsMap, "UserAccount");
        addAuthParam(context, paramsMap, "UserPassword");
        addAuthParam(context, paramsMap, "EncryptStr");
        addAuthParam(context, paramsMap, "ExtendParam");
        addAuthParam(context, paramsMap, "Reserve");
        addAuthParam(context, paramsMap, "BmsUserGroup");
        addAuthParam(context, paramsMap, "BmsUserToken");
        addAuthParam(context, paramsMap, "BmsAuthAddress");
    }

    /**
     * A null map or an empty key is skipped without error; otherwise the key always gets an entry,
     * even a null one.
     */
    private static final void addAuthParam(Context context, Map<String, String> map, String key) {
        if (map == null || TextUtils.isEmpty(key)) {
            return;
        }
        map.put(key, getConfigProperity(context, key));
    }

    public static String getUserId(Context context) {
        return getStoreValue(context, USERID_KEY);
    }

    public static String getUserGroup(Context context) {
        return getStoreValue(context, USERGROUP_KEY);
    }

    public static String getUserGroup2(Context context) {
        return getStoreValue(context, USERGROUP2_KEY);
    }


    public static String getUserToken(Context context) {
        return getStoreValue(context, USERTOKEY_KEY);
    }

    /**
     * AuthenManager's constructor calls this with three empty strings to clear the previous
     * session; userId and the server address are left untouched.
     */
    public static void saveUserInfo(Context context, String userGroup, String userGroup2, String userToken) {
        setStoreValue(context, USERGROUP_KEY, userGroup);
        setStoreValue(context, USERGROUP2_KEY, userGroup2);
        setStoreValue(context, USERTOKEY_KEY, userToken);
        setStoreValue(context, USERTOKEY_KEY, userToken);
    }

    public static void saveUserId(Context context, String userId) {
        setStoreValue(context, USERID_KEY, userId);
    }

    /**
     * Returns null when context is null or the key was never stored, so callers must treat null
     * and empty as "not cached".
     */
    private static final String getStoreValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(key, null);
        }
        return null;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * later getStoreValue in the same process sees the new value.
     */
    public static void setStoreValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(STORE_FILE, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Plain concatenation with LOGIN_ACTION, so aaaServAddress must not end with a slash or the
     * path gets a doubled slash.
     */
    public static String getLoginAddress(String aaaServAddress) {
        return aaaServAddress + LOGIN_ACTION;
    }

    public static String getSaveAAAservAddress(Context context) {
        return getStoreValue(context, AAA_SERV_ADDRESS_KEY);
    }

    public static void saveAAAservAddress(Context context, String value) {
        setStoreValue(context, AAA_SERV_ADDRESS_KEY, value);
    }

    /**
     * Initialises lazily. While the configured URLs leave the array null or empty, the lookup is
     * retried on every call.
     */
    public static final String[] getOpenUrls(Context context) {
        if (isUrlsEmpty()) {
            initUrlsFirst(context);
        }
        return OPEN_URLS;
    }

    private static boolean isUrlsEmpty() {
        if (OPEN_URLS == null || OPEN_URLS.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the non-empty entries in key order. All three set gives a length-3 array; any two give
     * a length-2 array, e.g. open_url empty with open_url2 and open_url3 set gives {openUrl2,
     * openUrl3}. With fewer than two set, OPEN_URLS is left as it was.
     */
    private static void initUrlsFirst(Context context) {
        String openUrl1 = getConfigProperity(context, "open_url");
        String openUrl2 = getConfigProperity(context, "open_url2");
        String openUrl3 = getConfigProperity(context, "open_url3");

        if (!Utils.isEmpty(openUrl1) && !Utils.isEmpty(openUrl2) && !Utils.isEmpty(openUrl3)) {
            OPEN_URLS = new String[] {openUrl1, openUrl2, openUrl3};
        } else if (!Utils.isEmpty(openUrl1) && !Utils.isEmpty(openUrl2)) {
            OPEN_URLS = new String[] {openUrl1, openUrl2};
        } else if (!Utils.isEmpty(openUrl1) && !Utils.isEmpty(openUrl3)) {
            OPEN_URLS = new String[] {openUrl1, openUrl3};
        } else if (!Utils.isEmpty(openUrl2) && !Utils.isEmpty(openUrl3)) {
            OPEN_URLS = new String[] {openUrl2, openUrl3};
        }
    }

    /**
     * Loads the asset file on the first call that has a context. CONFIG_PROPERTIES is assigned
     * before loading, so if opening or reading fails the empty Properties object stays cached and
     * every later key returns null without another attempt. A null context before the first load
     * returns null and caches nothing.
     */
    private static String getConfigProperity(Context context, String key) {
        if (CONFIG_PROPERTIES == null) {
            if (context == null) {
                return null;
            }
            CONFIG_PROPERTIES = new Properties();
            InputStream ins = null;
            try {
                ins = context.getAssets().open(BESTV_AUTH_URL_PROPERTIES);
                if (ins != null) {
                    CONFIG_PROPERTIES.load(ins);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        String ret = null;
        if (CONFIG_PROPERTIES != null) {
            ret = CONFIG_PROPERTIES.getProperty(key);
        }

        return ret;
    }

    /**
     * Looks only at the eth0 interface; returns the empty string when eth0 is absent or has no
     * usable address.
     */
    public static String getIPAddress() {
        return getIPAddress("eth0");
    }

    /**
     * Always null; createAuthenticator receives null for the business field in both request types.
     */
    public static String getBizField() {
        return null;
    }

    /**
     * A serial given as a system property wins. Otherwise the configured prefix is prepended to
     * the MAC and upper-cased, e.g. prefix "ab" and MAC "001a2b3c4d5e" give "AB001A2B3C4D5E".
     */
    private static final String getSN(Context context, String mac) {
        String ret = System.getProperty(KEY_SN);
        if (Utils.isEmpty(ret)) {
            ret = Utils.safeString(getConfigProperity(context, KEY_OEM_SN_PREFIX)) + mac;
            ret = ret.toUpperCase(Locale.US);
        }

        return ret;
    }

    /**
     * Joins OEM name, terminal type and serial with "$", giving "oem$type$serial"; with empty
     * parts the separators remain, e.g. "$$SERIAL".
     */
    public static String getTVId(Context context, String mac) {
        String oemName = getOemName(context);
        String sn = getSN(context, mac);
        String terminalType = getTerminateType(context, sn);
        return Utils.safeString(oemName) + "$" + Utils.safeString(terminalType) + "$" + Utils.safeString(sn);
    }

    private static String getOemName(Context context) {
        String ret = System.getProperty(KEY_OEM_NAME);
        if (Utils.isEmpty(ret)) {
            ret = getConfigProperity(context, KEY_OEM_NAME);
        }

        return ret;
    }

    /**
     * If neither the system property nor the package version is available, string concatenation
     * yields "FirmwareVersion/null".
     */
    public static String getTVProfile(Context context) {
        return FIRMWARE_VERSION_PREFIX + getFirmwareVersion(context);
    }

    private static String getFirmwareVersion(Context context) {
        String ret = System.getProperty(KEY_FIRMWARE_VERSION);
        if (Utils.isEmpty(ret)) {
            ret = getPackageVerName(context);
        }

        return ret;
    }

    /**
     * Catches any Throwable, including a null context, and returns null.
     */
    public static String getPackageVerName(Context context) {
        String ret = null;

        try {
            ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the same system property as the firmware version but falls back to Build.ID instead of
     * the package version name.
     */
    public static String getOSProfile() {
        String ret = System.getProperty(KEY_FIRMWARE_VERSION);
        if (Utils.isEmpty(ret)) {
            ret = Build.ID;
        }
        return OSVERSION_PREFIX + ret;
    }

    private static final String getTerminateType(Context context, String sn) {
        String ret = System.getProperty(KEY_TERMINAL_TYPE);
        if (Utils.isEmpty(ret)) {
            ret = getConfigProperity(context, KEY_TERMINAL_TYPE);
        }

        return ret;
    }

    /**
     * True only when the configured value is "1" (case-insensitive); a missing key compares
     * against null and gives false.
     */
    public static final boolean isBestvForceOpen(Context context) {
        return BESTV_FORCE_OPEN_VALUE.equalsIgnoreCase(getConfigProperity(context, KEY_BESTV_FORCE_OPEN));
    }

    /**
     * Tries sources in order: system property, then eth0 hardware address, then Wi-Fi. Colons are
     * removed at the end so that every source yields the same plain-hex form.
     */
    public static final String getMAC(Context context) {
        String ret = System.getProperty(KEY_MAC);
        if (Utils.isEmpty(ret)) {
            ret = getEthMacAddress();
        }

        if (Utils.isEmpty(ret)) {
            ret = getWifiMacAddress(context);
        }

        //去掉 :  ,符
        if (!Utils.isEmpty(ret)) {
            ret = ret.replaceAll(":", "");
        }

        return ret;
    }

    /**
     * Queried by AuthenManager.loadByProvider before any network request.
     */
    public static final String USER_PROFILE_URI = "content://com.lanvezo.ott.provider.user/userprofile";
    private static final String STORE_FILE = "appstrore_pay_sdk";

    public static final String USERID_KEY = "account_id";
    public static final String USERGROUP_KEY = "user_group";
    public static final String USERGROUP2_KEY = "user_group2";
    public static final String USERTOKEY_KEY = "user_token";

    /**
     * These names serve both as JVM system property names and as keys in the asset file; system
     * properties take precedence wherever both are read.
     */
    private static final String KEY_SN = "BESTV_OEM_SN";
    private static final String KEY_OEM_NAME = "BESTV_OEM_NAME";
    private static final String KEY_OEM_SN_PREFIX = "BESTV_OEM_SN_PREFIX";
    private static final String KEY_TERMINAL_TYPE = "BESTV_TERMINAL_TYPE";
    private static final String KEY_BESTV_FORCE_OPEN = "BESTV_FORCE_OPEN";
    private static final String KEY_MAC = "BESTV_MAC";
    private static final String BESTV_FORCE_OPEN_VALUE = "1";
    private static final String KEY_FIRMWARE_VERSION = "BESTV_FIRMWARE_VERSION";
    private static final String FIRMWARE_VERSION_PREFIX = "FirmwareVersion/";
    private static final String OSVERSION_PREFIX = "OSVersion/";

    private static final String AAA_SERV_ADDRESS_KEY = "aaa_serv_address";
    public static final String LOGIN_ACTION = "/OttService/Login";

    public static final String BCTI_VERSION = "1201";

    private static final String BESTV_AUTH_URL_PROPERTIES = "bestv_auth_url.properties";

    /**
     * Shared by every config lookup; stays null until the first getConfigProperity call that has a
     * context.
     */
    private static Properties CONFIG_PROPERTIES = null;

    /**
     * Filled by initUrlsFirst and returned directly by getOpenUrls, so callers share this array.
     */
    private static String[] OPEN_URLS = null;

    private AuthenConfig() {
    }

    /**
     * Returns the hex hardware address of the first interface whose name matches devname, ignoring
     * case. A blank devname matches the first interface enumerated. Any Throwable during the
     * lookup gives the empty string.
     */
    public static String getMacAddress(String devname) {
        String strMacAddr = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface intf = interfaces.nextElement();
                    if (intf == null) {
                        continue;
                    }

                    if (devname != null && devname.trim().length() > 0) {
                        if (!intf.getName().equalsIgnoreCase(devname)) {
                            continue;
                        }
                    }

                    byte[] buf = intf.getHardwareAddress();
                    strMacAddr = AuthenKeyUtils.byteArrayToHexString(buf, 0, buf.length);
                    return strMacAddr;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return strMacAddr;
    }

    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    /**
     * When the reported MAC is missing or all zeros and Wi-Fi is off, Wi-Fi is switched on, the
     * MAC is polled once a second up to ten times, and Wi-Fi is switched off again. This can block
     * for about ten seconds, so it must not run on the main thread; AuthenManager calls it from
     * its worker thread.
     */
    public static String getWifiMacAddress(Context context) {
        String strMacAddr = "";
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            strMacAddr = info.getMacAddress();

            if (Utils.isEmpty(strMacAddr) || strMacAddr.equals("00:00:00:00:00:00")) {
                if (!wifi.isWifiEnabled()) {
                    // 如果wifi没有打开，则打开wifi（wifi模块物理上是打开的）
                    wifi.setWifiEnabled(true);
                    // 每隔1秒重新读取一次MAC地址，最多10次
                    for (int i = 0; i < 10; i++) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        info = wifi.getConnectionInfo();
                        strMacAddr = info.getMacAddress();
                        if (strMacAddr != null && !strMacAddr.equals("00:00:00:00:00:00")) {
                            break;
                        }
                    }

                    wifi.setWifiEnabled(false);
                }
            }

            // Strips the colon separators to match the eth0 form.
            strMacAddr = strMacAddr.replaceAll(":", "");

        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        Utils.d(TAG, "getWifiMacAddress : " + strMacAddr);

        return strMacAddr;
    }

    /**
     * Returns the first address on the matching interface that is neither loopback nor link-local;
     * this may be IPv4 or a global IPv6 address, depending on enumeration order.
     */
    public static String getIPAddress(String devname) {
        String strIPAddr = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface intf = interfaces.nextElement();
                    if (intf == null) {
                        continue;
                    }
                    if (devname != null && devname.trim().length() > 0) {
                        if (!intf.getName().equalsIgnoreCase(devname)) {
                            continue;
                        }
                    }

                    Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses();
                    if (enumIpAddr != null) {
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr
                                    .nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && !inetAddress.isLinkLocalAddress()) {
                                strIPAddr = inetAddress.getHostAddress()
                                        .toString();
                                return strIPAddr;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return strIPAddr;
    }

}
