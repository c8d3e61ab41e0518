/*
 * Keeps one app-wide payment coordinator that checks authentication, starts an AppPayTask with the
 * order fields, and receives that task's start and completion callbacks through the PayTaskLoader
 * interface. On a success return code it opens AppPayActivity in a new task, passing the stored
 * order fields plus the returned message as the pay URL; otherwise it hands the message to the
 * listener. The order fields and listener live in instance fields between payTask and
 * onLoadCompleted, so a second payTask call before the first completes replaces the values that
 * the first completion will use.
 */
package com.lanvezo.ott.pay.apppay;

import android.content.Context;
import android.content.Intent;

import com.lanvezo.ott.pay.apppay.core.AppPay;
import com.lanvezo.ott.pay.apppay.core.AppPayActivity;
import com.lanvezo.ott.pay.apppay.core.AppPayTask;
import com.lanvezo.ott.pay.apppay.core.PayTask;

public class BestvAppPayManager implements  AppPayTask.PayTaskLoader{
    private static BestvAppPayManager INSTANCE = null;
    private Context mContext = null;
    private PayTask mPayTask = null;
    private BestvAppPayListener mBestvAppPayListener = null;
    private String mTradeNo = null, mAmount = null, mItem = null, mDescription = null;

    private BestvAppPayManager(Context context){
        // Keeping the application context stops the long-lived singleton from holding an Activity;
        // it is also why the launch in onLoadCompleted needs FLAG_ACTIVITY_NEW_TASK.
        this.mContext = context.getApplicationContext();
        initAppPay();
    }

    private void initAppPay(){
        AppPay.setupSDK(mContext);
    }

    /**
     * Double-checked creation: the context argument only matters on the first call, and later
     * calls return the existing instance whatever context they pass.
     */
    public static BestvAppPayManager getInstance(Context context){
        if (INSTANCE == null){
            synchronized (BestvAppPayManager.class){
                if (INSTANCE == null){
                    INSTANCE = new BestvAppPayManager(context);
                }
            }
        }

        return INSTANCE;
    }

    public static boolean isAuthoDone(Context context){
        Context appContext = context.getApplicationContext();
        return AppPay.isAuthDone(appContext);
    }

    public PayTask payTask(String tradeNo, String amount, String item, String description,
                           BestvAppPayListener bestvAppPayListener) throws Exception {

        // Fails fast unless the auth manager is initialised and both a user id and a user group
        // are stored, as checked by AppPay.isAuthDone.
        if (!AppPay.isAuthDone(mContext)){
            throw new Exception("Not init before pay!");
        }

        // These fields must be set before the task starts because onLoadCompleted reads them to
        // fill the payment Activity's extras.
        this.mBestvAppPayListener = bestvAppPayListener;
        this.mTradeNo = tradeNo;
        this.mAmount = amount;
        this.mItem = item;
        this.mDescription = description;
        AppPayTask appPayTask = new AppPayTask(mContext,
                mTradeNo,
                mAmount,
                mItem,
                mDescription,
                this);

        appPayTask.start();
        mPayTask = appPayTask;
        return mPayTask;
    }

    public PayTask getPayTask(){
        return this.mPayTask;
    }

    @Override
    public void onLoadStart() {
        if(mBestvAppPayListener != null){
            mBestvAppPayListener.onAppPayStart();
        }
    }

    @Override
    public void onLoadCompleted(String returnCode, String returnMessage) {
        // Calling equalsIgnoreCase on the constant means a null returnCode falls into the error
        // branch instead of throwing.
        if (AppPay.RETURN_SUCCESS.equalsIgnoreCase(returnCode)){
            if(mBestvAppPayListener != null){
                mBestvAppPayListener.onAppPayReady();
            }

            Intent intent = new Intent(mContext, AppPayActivity.class);
            // Required because mContext is an application context, which has no task to start an
            // Activity into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppPay.BIZ_TRADE_NO, mTradeNo);
            intent.putExtra(AppPay.CONSUME_FEE, mAmount);
            intent.putExtra(AppPay.ITEM_NAME, mItem);
            intent.putExtra(AppPay.DESCRIPTION, mDescription);
            // On success the returnMessage argument carries the payment URL, not a readable
            // message.
            intent.putExtra(AppPay.PAY_URL, returnMessage);
            mContext.startActivity(intent);
        } else{
            if(mBestvAppPayListener != null){
                mBestvAppPayListener.onAppPayError(returnMessage);
            }
        }
    }

    public static interface BestvAppPayListener{
        public void onAppPayStart();
        public void onAppPayReady();
        public void onAppPayError(String errorMsg);
    }

}
