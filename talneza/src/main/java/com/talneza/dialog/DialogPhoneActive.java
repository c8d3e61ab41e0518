/*
 * Opens DlgPhoneActive with the first argument as the phone extra; if that argument cannot be
 * read, the exception is printed and nothing opens.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talneza.dialog.utils.DlgPhoneActive;

public class DialogPhoneActive implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			String phone = args[0].getAsString();

			Context con = context.getActivity();

			Intent intent = new Intent(con, DlgPhoneActive.class);
			intent.putExtra("phone", phone);
			con.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
