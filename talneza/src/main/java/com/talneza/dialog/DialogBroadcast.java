/*
 * Sends a broadcast with action dlg_exit and a name extra, adding extra fields for some names, so
 * receivers of that action can act on the AIR request.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DialogBroadcast implements FREFunction {
	public static final String BROADCAST_ACTION = "dlg_exit";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Context con = context.getActivity();

			String nameString = args[0].getAsString();

			Intent intent = new Intent();
			intent.putExtra("name", nameString);

			// For showWaiting, content, cancelable and title come from arguments 1 to 3, and for
			// alert, content and a time in ms; any other name sends only the name.
			if(nameString.equals("showWaiting")) {
				String content = args[1].getAsString();
				Boolean cancelable = args[2].getAsBool();
				String title = args[3].getAsString();

				intent.putExtra("content", content);
				intent.putExtra("cancelable", cancelable);
				intent.putExtra("title", title);
			} else if(nameString.equals("alert")) {
				String content = args[1].getAsString();
				int timems = args[2].getAsInt();

				intent.putExtra("content", content);
				intent.putExtra("timems", timems);
			}

			intent.setAction(BROADCAST_ACTION);
			con.sendBroadcast(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
