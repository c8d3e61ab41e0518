/*
 * Opens DlgTs with a title and content taken from the first two arguments.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talneza.dialog.utils.DlgTs;

public class DialogTs implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			// Both arguments are read before the intent is built, so a missing or unreadable one
			// stops the launch.
			String title = args[0].getAsString();
			String content = args[1].getAsString();
			Context con = context.getActivity();

			Intent intent = new Intent(con, DlgTs.class);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			con.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
