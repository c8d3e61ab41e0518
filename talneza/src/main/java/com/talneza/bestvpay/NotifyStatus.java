/*
 * Forwards a payment status and a payment type, both passed from AIR as strings, to the
 * AneContext's mBesTvPay.notifyStatus; any failure is printed and null is returned.
 */
package com.talneza.bestvpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NotifyStatus implements FREFunction {

	// 参数依次为：支付状态、支付方式
	@Override
	public FREObject call(FREContext context, FREObject[] params) {
		try {
			String status = params[0].getAsString();
			String type = params[1].getAsString();
			((AneContext) context).mBesTvPay.notifyStatus(status, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
