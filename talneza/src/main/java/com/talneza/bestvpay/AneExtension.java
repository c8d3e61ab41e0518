/*
 * Keeps the current context in a static field so that pay callbacks, which arrive outside any
 * function call, can reach the application Context and send status events; createContext replaces
 * it and dispose clears it.
 */
package com.talneza.bestvpay;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AneExtension implements FREExtension {

	public static FREContext context = null;

	public AneExtension() {

	}

	@Override
	public void initialize() {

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

	// 返回应用的Context
	public static Context getAppContext() {
		// Valid only after createContext has set context.
		return context.getActivity().getApplicationContext();
	}

	public static void dispatchStatusEvent(String code, String status) {
		// Events are dropped while no context exists or when code is null.
		if (context != null && code != null) {
			if (status == null) {
				status = "";
			}
			context.dispatchStatusEventAsync(code, status);
		}
	}
}
