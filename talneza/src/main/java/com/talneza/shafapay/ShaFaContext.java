/*
 * Offers AIR two functions by name, ShaFaInit and ShaFaPay, and maps them to fresh handler objects
 * each time getFunctions builds the map; dispose has nothing to release.
 */
package com.talneza.shafapay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ShaFaContext extends FREContext {

    private static final String FUNC_SHAFA_INIT = "ShaFaInit";
    private static final String FUNC_SHAFA_PAY = "ShaFaPay";

    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put(FUNC_SHAFA_INIT, new ShaFaInit());
        functionMap.put(FUNC_SHAFA_PAY, new ShaFaPay());
        return functionMap;
    }
}
