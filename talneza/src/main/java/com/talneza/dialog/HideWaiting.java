/*
 * Dismisses the progress dialog that ShowWaiting stored in aneContext and clears the field, so a
 * second call does nothing.
 */
package com.talneza.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class HideWaiting implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		if(aneContext.mProgressDialog != null) {
			aneContext.mProgressDialog.dismiss();
			aneContext.mProgressDialog = null;
		}

		return result;
	}
}
