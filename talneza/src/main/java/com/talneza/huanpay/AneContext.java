/*
 * Registers the HuanPay native function with the AIR runtime: each getFunctions call returns a new
 * map binding the name HuanPay to a new HuanPay instance, and dispose does nothing.
 */
package com.talneza.huanpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class AneContext extends FREContext {

	public final static String FUNC_HUAN_PAY = "HuanPay";
    public AneContext() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();
        map.put(FUNC_HUAN_PAY, new HuanPay());
        return map;
    }

}
