package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's Java API: an extension context. The runtime (here, whatever hosts
 * the extension) attaches the app's activity and a receiver for the status events.
 */
public abstract class FREContext {

	/** The runtime's side: what ActionScript would see as a StatusEvent (code, level). */
	public interface StatusEventReceiver {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventReceiver receiver;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (receiver != null) {
			receiver.onStatusEvent(code, level);
		}
	}

	/** Called by the runtime before it asks for the functions. */
	public void attach(Activity activity, StatusEventReceiver receiver) {
		this.activity = activity;
		this.receiver = receiver;
	}
}
