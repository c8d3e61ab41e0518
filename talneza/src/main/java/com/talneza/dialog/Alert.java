package com.talneza.dialog;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class Alert implements FREFunction {
	@SuppressLint("ShowToast")
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			String content = args[0].getAsString();
			int timems = args[1].getAsInt();

			// Shows on the extension's stored context, not the one passed in, so nothing appears
			// after dispose. A toast is short (about 2 s) or long (about 3.5 s), so a timems over
			// 2000 gets the long one.
			if(aneExtension._context != null) {
				Toast.makeText(aneExtension._context.getActivity(), content, timems > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
