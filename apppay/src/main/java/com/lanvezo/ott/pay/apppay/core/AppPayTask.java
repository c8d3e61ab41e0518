/*
 * Builds a payment link off the main thread and reports on it. start() passes the order fields and
 * the app details, which the constructor reads once, to a background AsyncTask. That task checks
 * the configuration, gets a signature from the configured sign URL, builds a pay URL and asks a
 * short-link service to shorten it. The loader receives a status and message pair; on success the
 * message is the short URL. notifyStatus later broadcasts the outcome inside the app and reports
 * it, once per instance.
 */
package com.lanvezo.ott.pay.apppay.core;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvezo.ott.pay.apppay.utils.CommonUtils;
import com.lanvezo.ott.pay.apppay.utils.HttpUtil;

import java.lang.ref.WeakReference;

public class AppPayTask implements PayTask {

	/**
	 * onLoadStart fires before the background work; onLoadCompleted receives FAILED with an error
	 * text, or SUCCESS with the short URL.
	 */
	public static interface PayTaskLoader {
		public static final String FAILED = "FAILED";
		public static final String SUCCESS = "SUCCESS";
		public static final String SUCCESS_MESSAGE = "成功";
		
		public void onLoadStart();
		public void onLoadCompleted(String status, String message);
	}
	
	private Context mContext;
	private final PayTaskLoader mPayTaskLoader;
	
	/**
	 * Makes only the first notifyStatus call on an instance broadcast and report; later calls do
	 * nothing.
	 */
	private boolean isNotifyed = false;
	
	private String mTradeNo = null;
	private String mAmount = null;
	private String mItem = null;
	private String mDescription = null;
	private String mAppName = null;
	private String mPackageName = null;
	private String mVersionName = null;
	private String mVersionCode = null;
	
	public AppPayTask(Context context, 
			String tradeNo, String amount, String item, String description,
			PayTaskLoader payTaskLoader) {
		
		mContext = context;
		mPayTaskLoader = payTaskLoader;
		mTradeNo = tradeNo;
		mAmount = amount;
		mItem = item;
		mDescription = description;
		// App name, package and version are read once here and reused by the background task and
		// both reports.
		mAppName = CommonUtils.getAppName(mContext);
		mPackageName = CommonUtils.getPackageName(mContext);
		mVersionName = CommonUtils.getVersionName(mContext);
		mVersionCode = CommonUtils.getVersionCode(mContext);
	}
	
	public Context getContext() {
		return mContext;
	}
	
	@Override
	public void start() {
		AsyncPayTask task = new AsyncPayTask(this, 
				mTradeNo, mAmount, mItem, mDescription, 
				mAppName, mPackageName, mVersionName, mVersionCode);
		// Each call builds a new AsyncTask, so calling start twice runs the whole sign, pay and
		// shorten sequence twice.
		task.execute();
	}
	
	private void onPreExecute() {
		if (mPayTaskLoader != null) {
			mPayTaskLoader.onLoadStart();
		}
	}
	
	/**
	 * The order-start report runs after every completion, whether the link was built or not.
	 */
	private void onPostExecute(String[] results) {
		if (mPayTaskLoader != null) {
			// The loader gets no completion callback unless a status and a message are both
			// present.
			if (results != null && results.length >= 2) {
				mPayTaskLoader.onLoadCompleted(results[0], results[1]);
			}
		}
		
		// 上报
		AppPayReporter.reportOrderStart(mContext, 
				mAppName, mPackageName, mVersionName, mVersionCode, 
				AppPay.getAccountId(getContext()), AppPay.getUserGroup(getContext()));
	}
	
	/**
	 * Static and holding only a weak reference, so a pending request does not keep the outer task
	 * alive; if the outer task is collected, its callbacks are skipped.
	 */
	private static class AsyncPayTask extends AsyncTask<Void, Void, String[]> {

		private WeakReference<AppPayTask> mAppPayTaskRef;
		private String tradeNo;
		private String amount;
		private String itemName;
		private String description;
		private String appName;
		private String packageName;
		private String versionName;
		private String versionCode;
		
		public AsyncPayTask(AppPayTask appPayTask, 
				String tradeNo, String amount, String itemName, String description,
				String appName, String packageName, String versionName, String versionCode) {
			
			mAppPayTaskRef = new WeakReference<AppPayTask>(appPayTask);
			this.tradeNo = tradeNo;
			this.amount = amount;
			this.itemName = itemName;
			this.description = description;
			this.appName = appName;
			this.packageName = packageName;
			this.versionName = versionName;
			this.versionCode = versionCode;
		}
		
		@Override
		protected String[] doInBackground(Void... params) {		
			// status stays FAILED until the last step succeeds; each earlier failure returns at
			// once with its own message.
			String status = PayTaskLoader.FAILED;
			String message = null;
			
			AppPayTask appPayTask = mAppPayTaskRef.get();
			if (appPayTask == null) {
				// A null result makes the outer onPostExecute skip the loader callback.
				return null;
			}
			final Context context = appPayTask.getContext();
			String client_code = AppPay.getClientCode(context);
			if (TextUtils.isEmpty(client_code)) {
				return new String[]{ status, "接入方client_code未正确配置" };
			}
			
			String callbackUrl = AppPay.getCallbackUrl(context);
			if (TextUtils.isEmpty(callbackUrl)) {
				return new String[]{ status, "接入方callback_url未正确配置" };
			}
			
			// 摘要
			String signParams = CommonUtils.buildSignParams(
					tradeNo, 
					amount, 
					AppPay.ITEM_NAME_TITLE_VALUE, CommonUtils.getAppName(context), 
					AppPay.DESCRIPTION_TITLE_VALUE, getDescription(), 
					AppPay.getAccountId(context), 
					AppPay.getAccountType(), 
					AppPay.getCallbackUrl(context), 
					AppPay.API_SERVICE_CODE_VALUE,
					AppPay.getClientCode(context)
			);
			// The item-name slot in signParams takes the app name from the context, not itemName;
			// the description slot takes the combined text from getDescription().
			AppPay.log("signParams=" + signParams);
			
			// 取得签名
			String signUrl = AppPay.getSignUrl(context);
			if (TextUtils.isEmpty(signUrl)) {
				return new String[]{ status, "接入方sign_url未正确配置" };
			}
			// The same signParams later go into payUrl next to the returned sign, so the signature
			// covers exactly those values.
			signUrl = CommonUtils.buildSignUrl(signUrl, signParams);
			AppPay.log("signUrl=" + signUrl);
			
			String signResp = HttpUtil.httpGet(signUrl);
			AppPay.log("signResp=" + signResp);
			String sign = CommonUtils.getJsonValue(signResp, "sign");
			AppPay.log("signStr=" + sign);
			if (TextUtils.isEmpty(sign)) {
				return new String[]{ status, "调用接入方sign_url生成签名失败" };
			}
			
			// 组装支付链接
			String payUrl = CommonUtils.buildPayUrl(
					AppPay.getPayGatewayUrl(context), 
					signParams, 
					sign, 
					AppPay.getUserGroup(context),
					appName, packageName, versionName, versionCode);
			AppPay.log("payUrl=" + payUrl);
			if (TextUtils.isEmpty(payUrl)) {
				return new String[]{ status, "组装支付请求链接失败" };
			}
			
			// 获取短链接
			String shortServiceUrl = AppPay.getShortServiceUrl(context);
			String shortUrl = CommonUtils.buildShortUrl(shortServiceUrl, payUrl);
			String shortURLResp = HttpUtil.httpGet(shortUrl);
			AppPay.log("shortResp=" + shortURLResp);
			// shortUrl is replaced by the response's "surl" field; an empty value counts as
			// failure.
			shortUrl = CommonUtils.getJsonValue(shortURLResp, "surl");
			AppPay.log("shortUrl=" + shortUrl);
			if (TextUtils.isEmpty(shortUrl)) {
				return new String[]{ status, "请求SDK平台短链服务失败" };
			}
			// On success the message field carries the short URL instead of text.
			message = shortUrl;
			status = PayTaskLoader.SUCCESS;
			
			return new String[]{ status, message };
		}
		
		/**
		 * For example, itemName "Gold" with description "1 month" gives "Gold*1 month"; with an
		 * empty description it gives just "Gold".
		 */
		private String getDescription() {
			if (TextUtils.isEmpty(description)) {
				return itemName;
			} else {
				return itemName + "*" + description;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (mAppPayTaskRef != null) {
				AppPayTask appPayTask = mAppPayTaskRef.get();
				if (appPayTask != null) {
					// Runs on the thread that called execute, so the loader's onLoadStart fires
					// before doInBackground starts.
					appPayTask.onPreExecute();
				}
			}
		}
		
		@Override
		protected void onPostExecute(String[] results) {
			super.onPostExecute(results);
			
			if (mAppPayTaskRef != null) {
				AppPayTask appPayTask = mAppPayTaskRef.get();
				if (appPayTask != null) {
					// Hands the results to the outer task on the main thread, where the loader
					// callback and the start report run.
					appPayTask.onPostExecute(results);
				}
			}
		}
	}

	@Override
	public void notifyStatus(String returnCode, String tradeNo, String gatewayCode) {
		if (!isNotifyed) {
			isNotifyed = true;
			
			// 通知
			// The local broadcast stays inside this app process. gatewayCode goes only to the
			// report, not into the intent.
			Intent intent = new Intent(AppPay.APP_PAY_NOTIFY_ACTION);
			intent.putExtra(AppPay.RETURN_CODE, returnCode);
			intent.putExtra(AppPay.BIZ_TRADE_NO, tradeNo);
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
			localBroadcastManager.sendBroadcast(intent);

			// 上报
			AppPayReporter.reportOrderComplete(mContext, 
					mAppName, mPackageName, mVersionName, mVersionCode, 
					AppPay.getAccountId(getContext()), AppPay.getUserGroup(getContext()), 
					mAmount, mItem, mDescription, 
					returnCode, gatewayCode);
		}
	}
}
