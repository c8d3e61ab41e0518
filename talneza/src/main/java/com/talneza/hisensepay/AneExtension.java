/*
 * Keeps the AIR context it creates in a static field so activities can send status events through
 * dispatchStatusEvent, which drops events when there is no context or code and sends a null
 * message as an empty string.
 */
package com.talneza.hisensepay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AneExtension implements FREExtension {

	public static FREContext context; 

	@Override
	public FREContext createContext(String contextType) {
		context = new AneContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}

	@Override
	public void initialize() {
		
	}

	
	public static void dispatchStatusEvent(String eventCode, String msg) {
	    if(context != null && (eventCode != null)){
	    	if(msg == null){
	    		msg = "";
	    	}
	    	context.dispatchStatusEventAsync(eventCode, msg);
	    }
	}

}
