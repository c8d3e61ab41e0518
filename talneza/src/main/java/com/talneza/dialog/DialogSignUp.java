/*
 * Opens DlgSignUp with the user name and password from the first two arguments as the uname and
 * passwd extras; exceptions are printed, and null is always returned.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talneza.dialog.utils.DlgSignUp;

public class DialogSignUp implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Context con = context.getActivity();

			String uname = args[0].getAsString();
			String passwd = args[1].getAsString();

			Intent intent = new Intent(con, DlgSignUp.class);
			intent.putExtra("uname", uname);
			intent.putExtra("passwd", passwd);
			con.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
