/*
 * Runs the open-account and login flow on a background thread and reports progress and results to
 * a callback on the main thread. startAuth first tries a content provider unless the force-open
 * config is set. It then logs in with the cached user id and server address, or opens an account
 * first, and a successful open chains straight into login. Worker code posts messages to
 * mUiHandler, which handleMessage turns into callback calls, and it keeps state in AuthenConfig's
 * preferences. The callback is held weakly, so results are dropped once the caller is collected.
 */
package com.lanvezo.ott.auth.thirdparty;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvezo.ott.auth.thirdparty.utils.HttpUtil;
import com.lanvezo.ott.auth.thirdparty.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AuthenManager implements Handler.Callback {

    private static final String TAG = AuthenManager.class.getSimpleName();

    private static final int MESSAGE_STEP = 0;
    private static final int MESSAGE_SUCCESS = 1;
    private static final int MSG_FAILED = 2;

    private static AuthenManager INSTANCE = null;

    /**
     * The context from the first call creates the instance; contexts passed later are ignored.
     */
    public static AuthenManager getIntance(Context context) {
        if (INSTANCE == null) {
            synchronized (AuthenManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthenManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A full flow reports OPEN, OPEN_DONE, LOGIN, LOGIN_DONE in that order; the cached-login path
     * reports only the two login steps, and a provider hit reports none.
     */
    public interface IAuthenCallBack {

        public static int STEP_USER_OPEN = 0;
        public static int STEP_USER_OPEN_DONE = 1;
        public static int STEP_USER_LOGIN = 2;
        public static int STEP_USER_LOGIN_DONE = 3;

        /**
         * error
         *
         * @param errorCode
         * @param errorMessage
         */
        void onAuthenFailed(int errorCode, String errorMessage);

        /**
         * success
         *
         * @param authenResult
         */
        void onAuthenSuccess(AuthenResult authenResult);

        /**
         * @param step {@link #STEP_USER_OPEN}
         *             {@link #STEP_USER_OPEN_DONE}
         *             {@link #STEP_USER_LOGIN}
         *             {@link #STEP_USER_LOGIN_DONE}
         */
        void onAuthenProgress(int step);
    }

    /**
     * Weak, so an Activity passed as callback is not kept alive by a running auth thread.
     */
    private WeakReference<IAuthenCallBack> mIAuthenCallBackRef = null;
    private Handler mUiHandler = null;
    private Context mContext = null;
    private boolean isInit = false;

    /**
     * Keeps the application context so the singleton does not hold an Activity. Every new instance
     * clears the stored group and token, so getUserToken returns "" until an auth succeeds again.
     */
    public AuthenManager(Context context) {
        mContext = context;
        if (!(context instanceof Application)) {
            mContext = context.getApplicationContext();
        }

        mUiHandler = new Handler(Looper.getMainLooper(), this);

        //清理之前的登陆信息
        AuthenConfig.saveUserInfo(context, "", "", "");
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * auth
     *
     * @param iAuthenCallBack is call back
     */
    public void startAuth(IAuthenCallBack iAuthenCallBack) {
        if (iAuthenCallBack != null) {
            mIAuthenCallBackRef = new WeakReference<IAuthenCallBack>(iAuthenCallBack);
        }

        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        Utils.d(TAG, "开始3A开户/登录操作.");
                        if (!AuthenConfig.isBestvForceOpen(mContext)) {
                            //尝试从provider直接加载
                            if (loadByProvider()) {
                                return;
                            }
                        }
                        String userId = AuthenConfig.getUserId(mContext);
                        String aaaServAddress = AuthenConfig.getSaveAAAservAddress(mContext);

                        Utils.d(TAG, "缓存userId=" + userId + ", aaaServAddress=" + aaaServAddress);
                        // If either cached value is missing, a full open is done, which also
                        // refreshes both values.
                        if (Utils.isEmpty(userId) || Utils.isEmpty(aaaServAddress)) {
                            doOpenTask();
                        } else {
                            doLoginTask(userId, aaaServAddress);
                        }
                    }

                }
        ).start();
    }

    /**
     * 当开启系统参数{@link AuthenConfig#KEY_BESTV_FORCE_OPEN}后
     * 无论如何，都会执行服务器
     *
     * @return true执行成功
     */
    private boolean loadByProvider() {
        Utils.d(TAG, "尝试从userprofile获取数据.");
        Cursor cursor = null;
        try {
            String[] argsStrings = new String[] {"1"};
            Uri userProfileUri = Uri.parse(AuthenConfig.USER_PROFILE_URI);
            cursor = mContext.getContentResolver().query(userProfileUri, null, null, argsStrings, null);

            if (cursor == null) {
                return false;
            } else {
                cursor.moveToFirst();
            }

            AuthenResult authenResult = AuthenResult.getAuthenResult(cursor);

            if (Utils.isEmpty(authenResult.getUserID())
                    || Utils.isEmpty(authenResult.getUserGroup())
                    || Utils.isEmpty(authenResult.getUserGroup2())
                    || Utils.isEmpty(authenResult.getUserToken())) {
                return false;
            }

            Utils.d(TAG, "通过userprofile获取到了userId等数据.");
            AuthenConfig.saveUserId(mContext, authenResult.getUserID());
            setIAuthenCallBackResult(authenResult);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * 开户任务
     */
    private void doOpenTask() {
        Utils.d(TAG, "开户请求.");
        setIAuthenStep(IAuthenCallBack.STEP_USER_OPEN);
        String params = build(null);
        String json = getOpenServerResult(params);
        AuthenResult authenResult = AuthenResult.getAuthenResult(json);
        authenResult.parse();

        setIAuthenStep(IAuthenCallBack.STEP_USER_OPEN_DONE);
        if (authenResult.getRC() >= 0) {
            String userId = authenResult.getUserID();
            String aaaServAddress = authenResult.getAAASrvAddress();

            AuthenConfig.saveAAAservAddress(mContext, authenResult.getAAASrvAddress());
            AuthenConfig.saveUserId(mContext, userId);
            Utils.d(TAG, "开户成功, userId=" + userId + "," + "aaaServAddress=" + aaaServAddress);
            doLoginTask(userId, aaaServAddress);
        } else {
            Utils.d(TAG, "开户失败: " + authenResult.getRM());
            setIAuthenFailed(authenResult.getRC(), authenResult.getRM());
        }
    }

    /**
     * 登录任务
     *
     * @param userId
     * @param aaaServAddress
     */
    private void doLoginTask(String userId, String aaaServAddress) {
        Utils.d(TAG, "登录请求.");
        setIAuthenStep(IAuthenCallBack.STEP_USER_LOGIN);
        String params = build(userId);
        String json = getLoginServerResult(params, aaaServAddress);
        AuthenResult authenResult = AuthenResult.getAuthenResult(json, "UserGroup2", "UserToken");
        authenResult.parse();

        setIAuthenStep(IAuthenCallBack.STEP_USER_LOGIN_DONE);

        if (authenResult.getRC() >= 0) {
            Utils.d(TAG, "登录成功，已获取userId等数据!!!");
            setIAuthenCallBackResult(authenResult);
        } else {
            Utils.d(TAG, "登录失败，获取userId等数据失败: " + authenResult.getRM());
            setIAuthenFailed(authenResult.getRC(), authenResult.getRM());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mIAuthenCallBackRef == null) {
            return true;
        }
        IAuthenCallBack authenCallBack = mIAuthenCallBackRef.get();
        if (authenCallBack == null) {
            return true;
        }

        switch (msg.what) {
            case MESSAGE_STEP:
                int step = (Integer) msg.obj;
                if (authenCallBack != null) {
                    authenCallBack.onAuthenProgress(step);
                }
                break;

            case MESSAGE_SUCCESS:
                AuthenResult authenResult = null;
                try {
                    authenResult = (AuthenResult) msg.obj;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (authenResult != null && authenCallBack != null) {
                    authenCallBack.onAuthenSuccess(authenResult);
                }
                break;

            case MSG_FAILED:
                Object[] objs = (Object[]) msg.obj;
                if (authenCallBack != null && objs != null && objs.length >= 2) {
                    authenCallBack.onAuthenFailed((Integer) objs[0], (String) objs[1]);
                }
                break;
        }
        return true;
    }

    private void setIAuthenStep(int step) {
        // The step is autoboxed to an Integer, which handleMessage unboxes from msg.obj.
        mUiHandler.obtainMessage(MESSAGE_STEP, step).sendToTarget();
    }

    private void setIAuthenCallBackResult(AuthenResult authenResult) {
        //保存
        AuthenConfig.saveUserInfo(mContext, authenResult.getUserGroup(), authenResult.getUserGroup2(), authenResult.getUserToken());
        // Group, group2 and token are persisted before the success message is posted, so the
        // callback can already read them through AuthenConfig.
        mUiHandler.obtainMessage(MESSAGE_SUCCESS, authenResult).sendToTarget();
    }

    private void setIAuthenFailed(int retCode, String errorMessage) {
        // Packs code and message into a two-element array; handleMessage reads index 0 as Integer
        // and index 1 as String.
        mUiHandler.obtainMessage(MSG_FAILED, new Object[] {retCode, errorMessage}).sendToTarget();
    }

    /**
     * 开户请求服务器
     *
     * @param params
     * @return
     */
    private String getOpenServerResult(String params) {
        String[] url = AuthenConfig.getOpenUrls(mContext);
        int length = url.length;

        String result = null;
        for (int i = 0; i < length; i++) {
            String urlItem = url[i];
            Utils.d(TAG, "url=" + urlItem);
            result = HttpUtil.httpPost(urlItem, params);
            if (!Utils.isEmpty(result)) {
                break;
            }
        }
        Utils.d(TAG, "result=" + result);

        return result;
    }

    /**
     * 登录请求服务器
     *
     * @param params
     * @return
     */
    public String getLoginServerResult(String params, String aaaServAddress) {
        String url = AuthenConfig.getLoginAddress(aaaServAddress);
        Utils.d(TAG, "url=" + url);
        String result = HttpUtil.httpPost(url, params);
        Utils.d(TAG, "result=" + result);

        return result;
    }

    /**
     * If initAuthParams throws, the error is only printed and whatever keys were already added are
     * still serialized and sent.
     */
    private String build(String userId) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            AuthenConfig.initAuthParams(mContext, paramsMap, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.buildParams(paramsMap);
    }

}
