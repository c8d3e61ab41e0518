/*
 * Creates the context and holds it in a static field that YunOSPay and MainActivity read; it is
 * null after dispose.
 */
package com.talneza.yunospay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AneExtension implements FREExtension {
	
	public static FREContext context;

	@Override
	public void initialize() {
		// Unnecessary
	}

	@Override
	public FREContext createContext(String contextType) {
		context = new AneContext();
		return context;
	}

	@Override
	public void dispose() {
	  context = null;	
	}
}
