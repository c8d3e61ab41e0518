/*
 * Opens the DlgOneInput activity with a title, content and hint taken from the first three
 * arguments.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talneza.dialog.utils.DlgOneInput;

public class DialogInput implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			// Each argument must be present, since a null one throws before the intent is built;
			// the exception is caught below and no dialog opens.
			String title = args[0].getAsString();
			String contentString = args[1].getAsString();
			String hintString = args[2].getAsString();

			Context con = context.getActivity();

			Intent intent = new Intent(con, DlgOneInput.class);
			intent.putExtra("title", title);
			intent.putExtra("content", contentString);
			// The hint goes under the key hintString, which the receiving activity must read.
			intent.putExtra("hintString", hintString);
			con.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
