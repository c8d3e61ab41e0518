/*
 * Creates an AneContext on each createContext call and keeps the latest one in the static context
 * field, which dispose sets back to null.
 */
package com.talneza.dangbeitvpay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AneExtension implements FREExtension {

    public static FREContext context;


    @Override
    public void initialize() {

    }

    @Override
    public void dispose() {
        // 释放上下文
        context = null;
    }

    @Override
    public FREContext createContext(String extId) {
        context = new AneContext();
        return context;
    }
}
