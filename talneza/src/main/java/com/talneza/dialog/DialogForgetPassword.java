/*
 * Opens the DlgPassWord activity from the caller's activity with no extras and returns null; any
 * failure, such as a missing activity, is printed and ignored.
 */
package com.talneza.dialog;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.talneza.dialog.utils.DlgPassWord;

public class DialogForgetPassword implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			Context con = context.getActivity();

			Intent intent = new Intent(con, DlgPassWord.class);
			con.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
