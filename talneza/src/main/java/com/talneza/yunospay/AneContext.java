/*
 * Builds the extension context's function table, mapping one ActionScript-callable name to the
 * YunOSPay handler.
 */
package com.talneza.yunospay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class AneContext extends FREContext {

	private static final String FUNC_YUNOSPAY = "YunOSPay";

	@Override
	public void dispose() {
		// Unnecessary
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		// ActionScript must call with exactly this name for the handler to run.
		functionMap.put(FUNC_YUNOSPAY, new YunOSPay());
		return functionMap;
	}
}
