package com.aliyun.pay.client;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the OS pay client, a system service that can't be had here. It takes the signed
 * order and always answers unpaid, with a feedback text that says why.
 */
public class PayClient {

	public YunOSPayResult YunPay(Context context, String orderInfo, String sign, Bundle params) {
		return new YunOSPayResult(false, "no OS pay client on this device (" + params.getString("provider") + ")");
	}
}
