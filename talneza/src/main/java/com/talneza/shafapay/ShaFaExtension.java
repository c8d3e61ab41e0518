/*
 * Creates the ShaFaContext and holds it statically until dispose clears it.
 */
package com.talneza.shafapay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

//AIR 调安卓原生的类ShaFaContext的入口
public class ShaFaExtension implements FREExtension {

    /**
     * ShaFaPay sends payment events through this; null before createContext and after dispose.
     */
    public static FREContext context;

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        context = new ShaFaContext();
        return context;
    }


    @Override
    public void dispose() {
        context = null;
    }
}
