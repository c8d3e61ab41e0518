/*
 * Shows a progress dialog on the activity of the stored extension context and keeps it in
 * aneContext.mProgressDialog for HideWaiting; the arguments are content, cancelable and title.
 */
package com.talneza.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowWaiting implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			String content = args[0].getAsString();
			Boolean cancelable = args[1].getAsBool();
			String title = args[2].getAsString();

			// Without a stored context nothing is shown, and the caller still gets no error.
			if (aneExtension._context != null) {
				// A dialog still shown is replaced, so the one kept is the one HideWaiting hides.
				if (aneContext.mProgressDialog != null) {
					aneContext.mProgressDialog.dismiss();
				}
				// A cancelable dialog can be dismissed with back, and it then sends
				// DLG_COMM_WAITING_KEYESC with an empty value to AIR.
				if (cancelable) {
					aneContext.mProgressDialog = ProgressDialog.show(
							aneExtension._context.getActivity(), title, content, false,
							true, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									aneContext.dispatchEvent(aneContext.DLG_COMM_WAITING_KEYESC, "");
								}
							});
				} else {
					// This three-argument form gives a dialog the user cannot cancel, so it stays
					// until HideWaiting or a later ShowWaiting dismisses it.
					aneContext.mProgressDialog = ProgressDialog.show(
							aneExtension._context.getActivity(), title, content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
