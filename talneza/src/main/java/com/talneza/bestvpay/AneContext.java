/*
 * Builds the function table that an AIR native-extension context gives to ActionScript, mapping
 * each name constant to its handler.
 */
package com.talneza.bestvpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class AneContext extends FREContext {

	public static final String FUNC_BESTV_PAY_NOTIFY_STATUS = "NotifyStatus";
	public static final String FUNC_BESTV_PAY_PAY = "BesTvPay";

	public BesTvPay mBesTvPay = new BesTvPay(); // 支付函数

	public AneContext() {

	}

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		// ANE方法
		functionMap.put(FUNC_BESTV_PAY_NOTIFY_STATUS, new NotifyStatus());
		// The same BesTvPay object serves every pay call on this context, so trade details and the
		// pay task carry over between calls.
		functionMap.put(FUNC_BESTV_PAY_PAY, mBesTvPay);
		return functionMap;
	}

}
