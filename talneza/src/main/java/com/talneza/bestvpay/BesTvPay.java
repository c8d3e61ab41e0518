/*
 * Handles the pay call from ActionScript. It stores the trade number, name and price, then starts
 * payment at once if authorization is already done; otherwise it first runs authentication and
 * starts payment from the success callback. Results go back as status events for authentication
 * failure or success, pay start and pay errors. The PayTask from the last successful start is kept
 * so that notifyStatus can report status for the stored trade.
 */
package com.talneza.bestvpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.lanvezo.ott.auth.thirdparty.AuthenManager;
import com.lanvezo.ott.auth.thirdparty.AuthenResult;
import com.lanvezo.ott.pay.apppay.BestvAppPayManager;
import com.lanvezo.ott.pay.apppay.core.PayTask;

public class BesTvPay implements FREFunction, AuthenManager.IAuthenCallBack, BestvAppPayManager.BestvAppPayListener {


	private PayTask mPayTask; // 第三方支付管理类
	/**
	 * Kept in fields because startPay may run later, from the authentication callback; a new call
	 * overwrites them.
	 */
	private String tradeNo;// 交易号
	private String productName; // 名称
	private String price;// 价格

	public static final String EVENT_AUTHEN_FAILED = "event_authen_failed";
	public static final String EVENT_AUTHEN_SUCCESS = "event_authen_success";
	public static final String EVENT_PAY_START = "event_pay_start";
	public static final String EVENT_PAY_ERROR = "event_pay_error";

	// 参数依次为：交易号、名称、价格
	@Override
	public FREObject call(FREContext context, FREObject[] params) {

		try {
			tradeNo = params[0].getAsString();
			productName = params[1].getAsString();
			price = params[2].getAsString();

			if (BestvAppPayManager.isAuthoDone(AneExtension.getAppContext())) {
				startPay();
			} else {
				AuthenManager.getIntance(AneExtension.getAppContext()).startAuth(this);
			}
			return null;

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// Reached only when one of the caught exceptions occurs, since the normal path returns at
		// the end of the try.
		onAppPayError("初始化错误");
		return null;

	}

	public void notifyStatus(String status, String type) {
		if (mPayTask != null) {
			// Uses the trade number of the most recent call, and does nothing until a pay task
			// exists.
			mPayTask.notifyStatus(status, tradeNo, type);
		}
	}

	@Override
	public void onAuthenFailed(int code, String msg) {
		AneExtension.dispatchStatusEvent(EVENT_AUTHEN_FAILED, msg);
	}

	@Override
	public void onAuthenProgress(int progress) {

	}

	// IAuthenCallBack 实现
	@Override
	public void onAuthenSuccess(AuthenResult result) {

		AneExtension.dispatchStatusEvent(EVENT_AUTHEN_SUCCESS, null);

		// Authentication success is checked again against the pay manager; if it still reports not
		// done, an authentication failure with an empty message is sent.
		if (BestvAppPayManager.isAuthoDone(AneExtension.getAppContext())) {
			startPay();
		} else {
			// 鉴权失败
			onAuthenFailed(0, "");
		}
	}


	private void startPay() {

		// An exception is reported as a pay error and leaves no task for NotifyStatus.
		try {
			// 进行支付
			mPayTask = BestvAppPayManager.getInstance(AneExtension.getAppContext()).payTask(tradeNo, price, productName, "1", this);
		} catch (Exception e) {
			// 可能出现异常，需要捕捉
			e.printStackTrace();
			mPayTask = null;
			onAppPayError(e.getMessage());
		}

	}

	// BestvAppPayListener 实现

	@Override
	public void onAppPayError(String msg) {

		// 支付出错，发送事件通知
		AneExtension.dispatchStatusEvent(EVENT_PAY_ERROR, msg);
	}

	@Override
	public void onAppPayReady() {

	}

	@Override
	public void onAppPayStart() {
		AneExtension.dispatchStatusEvent(EVENT_PAY_START, null);
	}
}
