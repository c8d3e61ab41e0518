/*
 * Exposes one payment call to the AIR side: getFunctions maps the name DangBeiPay to a new
 * DangBeiPay function each time it is asked, and dispose does nothing.
 */
package com.talneza.dangbeitvpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class AneContext extends FREContext {
    private static final String FUNC_DANGBEIPAY = "DangBeiPay"; //CS调用名称

    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put(FUNC_DANGBEIPAY, new DangBeiPay());
        return functionMap;
    }

}
