/*
 * Starts a payment from AIR. call reads six string arguments, copies each into an Intent extra
 * under a fixed key, and starts PayActivity from the context's activity. If there is no activity,
 * or any step throws, a pay_failed status event is sent through AneExtension with a reason. call
 * returns null in every case.
 */
package com.talneza.hisensepay;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class HisensePay implements FREFunction {
	public final static String PAY_SUCCESS = "pay_success";
	public final static String PAY_FAILED = "pay_failed";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		try {
			Activity activity = context.getActivity();
			if (activity == null) {
				AneExtension.dispatchStatusEvent(PAY_FAILED, "activity is null");
				return null;
			}

			// Arguments are read by position. A call with fewer than six arguments throws here and
			// is reported through the catch as pay_failed.
			String appName = args[0].getAsString();
			String MD5Key = args[1].getAsString();
			String tradeNum = args[2].getAsString();
			String goodsPrice = args[3].getAsString();
			String goodsName = args[4].getAsString();
			String notifyUrl = args[5].getAsString();

			// 启动海信支付程序
			Intent intent = new Intent(activity, PayActivity.class);

			intent.putExtra("appName", appName);
			intent.putExtra("MD5Key", MD5Key);
			intent.putExtra("tradeNum", tradeNum);
			intent.putExtra("goodsPrice", goodsPrice);
			intent.putExtra("goodsName", goodsName);
			intent.putExtra("notifyUrl", notifyUrl);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			AneExtension.dispatchStatusEvent(PAY_FAILED, e.getMessage());
		}
		return null;
	}
}
