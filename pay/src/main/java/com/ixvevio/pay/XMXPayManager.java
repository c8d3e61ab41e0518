/*
 * Runs the payment flow as a process-wide singleton. pay(PayInfo, PayCallback) stores the caller's
 * info and callback and opens the pay-way screen, which calls back into pay(PayInfo) to run a
 * PayRequestTask. A created order opens the payment page. When that page finishes, notifyWebOver
 * starts OrderStatusTask queries, and their results are mapped to the STATUS_ constants for the
 * callback. Every step shares mCallbackInfo and mCallback, so a new pay call replaces those of any
 * earlier payment.
 */
package com.ixvevio.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class XMXPayManager {
	
	private final String TAG = "XMXPayManager";
	private static XMXPayManager mManager = null;
	private PayCallback mCallback;
	private PayCredentials mAppInfo;
	private Context mContext;
	
	private boolean mInited = false;
	
	private PayRequestTask mPayTask;
	
	private OrderStatusTask mQueryTask;
	
	private PayInfo mCallbackInfo = null;
	/**
	 * Reported when the order was created and the payment page opened; the final result comes
	 * later from the status queries.
	 */
	public static final int STATUS_ORDER_BACK = 1;
	//失败回调
	public static final int STATUS_ERROR_OVER_TIME = 0;
	//服务器获取订单错误
	public static final int STATUS_ORDER_REQUEST_ERROR = 2;
	//无效状态
	public static final int STATUS_ORDER_STATUS_ERROR = 4;
	//订单未支付
	public static final int STATUS_ORDER_STATUS_OPEN = 5;
	//订单支付成功
	public static final int STATUS_ORDER_STATUS_SUCCESS = 6;
	//订单支付关闭
	public static final int STATUS_ORDER_STATUS_CLOSE = 7;
	//取消支付
	public static final int STATUS_CANCEL = 8;
	

	private XMXPayManager(Context context) {
		mContext = context.getApplicationContext();
	}
	
	public static String KEY = null;
	public static String SECRET = null;

	/**
	 * These values are read only when getInstance creates the singleton, so init must come before
	 * the first getInstance, or after clear, to take effect. A null value falls back to manifest
	 * metadata.
	 */
	public static void init(String key,String secret) {
		KEY = key;
		SECRET = secret;
	}
	
	/**
	 * Returns null when no instance exists and context is null. An empty or missing key or secret
	 * throws and leaves mManager null, so a later call tries again. Without package info or a
	 * metadata bundle, the instance is kept but never initialised, and pay(PayInfo, PayCallback)
	 * then throws.
	 */
	public static XMXPayManager getInstance(Context context) {
		Log.d("xmxpay","getInstance "+Thread.currentThread().getName() + "  "
		        + Thread.currentThread().getId());
		synchronized (XMXPayManager.class) {
			if (mManager == null) {
				if (context != null) {
					Log.d("xmxpay","getInstance null == manager ");
					mManager = new XMXPayManager(context);
					PackageManager pm = context.getPackageManager();
					PackageInfo pi = null;
					try {
						pi = pm.getPackageInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					if (pi != null) {
						Bundle b = pi.applicationInfo.metaData;
						String k = KEY;
						String s = SECRET;
						if (b != null) {
							try {
								if (k == null) {
									k = b.getString("pay.shafa.key");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								if (s == null) {
									// A missing entry leaves s null, so the emptiness check
									// below throws.
									s = b.getString("pay.shafa.secret");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if(TextUtils.isEmpty(k) || TextUtils.isEmpty(s)){
								Log.d("xmxpay","getInstance empty key or secert");
								mManager = null;
								throw new RuntimeException(
								"pay.shafa.key and pay.shafa.secret must add to metadata in manifest");
							}
							mManager.initData(k,s);
						}
					} else{
						Log.d("xmxpay","getInstance null package info");
					}

				}
			}
		}
		return mManager;
	}
	
	
	protected void notifyWebOver(){
		// Resetting orderCount gives each closed payment page one retry of a non-success status;
		// with no stored PayInfo no query starts.
		orderCount = 0;
		beginAskOrder(mCallbackInfo);
	}

	private void initData(String key,String secret) {
		Log.d("xmxpay","init pay manager ");
		mAppInfo = new PayCredentials(key,secret);
		mInited = true;
	}

	public void pay(PayInfo info,PayCallback callback) {
		Log.d("xmxpay","pay info callback ");
		if(!mInited) {
			Log.d("xmxpay","pay info callback error not init");
			throw new RuntimeException("You must call method init first!");
		}
		// Toast.makeText needs a thread with a Looper, so this is normally called on the main
		// thread.
		Toast.makeText(mContext, "\u6253\u5f00\u652f\u4ed8\u9009\u62e9\u754c\u9762",
                        Toast.LENGTH_LONG).show();
		mCallback = callback;
		mCallbackInfo = info;
		Intent it = new Intent();
		// NEW_TASK is required because mContext is the application context, not an activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(mContext, PayWayAct.class);
		mContext.startActivity(it);
	}

	protected PayInfo getCallbackInfo() {
	  return mCallbackInfo;
	}
	
	
	protected void pay(PayInfo info) {
		if (mAppInfo == null || TextUtils.isEmpty(mAppInfo.pid) || TextUtils.isEmpty(mAppInfo.apiKey)) {
			throw new RuntimeException("Appkey and AppSecret can not be null!");
		}
		// A request still running is cancelled before the new one starts and takes over the shared
		// listener.
		if (mPayTask != null && mPayTask.getStatus() == AsyncTask.Status.RUNNING) {
			mPayTask.cancel(true);
		}
		mPayTask = new PayRequestTask(info, mAppInfo);
		mPayTask.listener = mPayCallback;
		mPayTask.execute();						
	}
	

	private PayRequestTask.PayRequestListener mPayCallback = new PayRequestTask.PayRequestListener() {

		@Override
		public void onPayResult(int result, PayInfo info) {
			// The task's PayInfo replaces the stored one. Results -1, 0, 2 and 3 all become
			// STATUS_ORDER_REQUEST_ERROR, and any other value is ignored.
			mCallbackInfo = info;
			switch (result) {
				case -1:
				case 0:
				case 2:
				case 3:
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ORDER_REQUEST_ERROR,mCallbackInfo);
					}
					break;
				case 1:
					// order created: open the payment page
					Intent it = new Intent();
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setClass(mContext, XMXPayActivity.class);
					it.putExtra("notify_url", info.getCallbackURL());
					mContext.startActivity(it);
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ORDER_BACK,mCallbackInfo);
					}
					break;
			}
			
		}

	};
	
	/**
	 * Reports STATUS_ORDER_STATUS_CLOSE whether or not a request was running; a status query
	 * already started is left alone.
	 */
	public void cancelPay() {
		if (mPayTask != null) {
			mPayTask.cancel(true);
		}
		if (mCallback != null) {
			mCallback.OnStatusCallback(STATUS_ORDER_STATUS_CLOSE,mCallbackInfo);
		}
	}
	
	
	/**
	 * Drops the singleton, so the next getInstance builds a new one without callback or PayInfo;
	 * KEY and SECRET stay set.
	 */
	public static void clear(){
		synchronized (XMXPayManager.class) {
			mManager = null;	
		}
	}
	
	public interface PayCallback{
		public void OnStatusCallback(int status,PayInfo info);
    }
	
	int orderCount = 0;
	
	// every status but success is queried once more before it is reported
	private OrderStatusTask.OrderStatusListener mOrderStatusCallback = new OrderStatusTask.OrderStatusListener() {

		@Override
		public void onStatus(int status) {
			// Example: the first poll returns 0, so orderCount becomes 1 and a second query
			// starts; if that also returns 0, STATUS_ORDER_STATUS_OPEN is reported. Status 1
			// reports success at once, and values outside 0 to 5 are ignored.
			switch(status){
			case 3:
			case 4:// 无效状态
				if(orderCount > 0){
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ORDER_STATUS_ERROR,mCallbackInfo);
					}
				}else{
					orderCount++;
					beginAskOrder(mCallbackInfo);
				}
				break;
			case 5:
				if(orderCount > 0){
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ERROR_OVER_TIME,mCallbackInfo);
					}
				}else{
					orderCount++;
					beginAskOrder(mCallbackInfo);
				}
				break;
			case 0: // 未支付
				if(orderCount > 0){
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ORDER_STATUS_OPEN,mCallbackInfo);
					}
				}else{
					orderCount++;
					beginAskOrder(mCallbackInfo);
				}
			    break;
			case 1: // 支付成功
				if(null != mCallback){
					mCallback.OnStatusCallback(STATUS_ORDER_STATUS_SUCCESS,mCallbackInfo);
				}
				break;
			case 2:
				if(orderCount > 0){
					if(null != mCallback){
						mCallback.OnStatusCallback(STATUS_ORDER_STATUS_CLOSE,mCallbackInfo);
					}
				}else{
					orderCount++;
					beginAskOrder(mCallbackInfo);
				}
				break;
			}
			
		}
		
	};
	
	
	private void beginAskOrder(PayInfo info) {
		if (info == null) {
			return;
		}
		// Only one status query runs at a time; a running one is cancelled before its replacement
		// starts with the same shared listener.
		if (mQueryTask != null && mQueryTask.getStatus() == AsyncTask.Status.RUNNING) {
			mQueryTask.cancel(true);
		}
		mQueryTask = new OrderStatusTask(info, mAppInfo);
		mQueryTask.listener = mOrderStatusCallback;
		mQueryTask.execute();						

	}
	
}
