/*
 * Launches PayActivity for a payment. call reads four positional strings and a boolean huan flag
 * from AIR, puts them into Intent extras, and starts the activity. Any exception sends pay_failed
 * with a null message, and null is always returned.
 */
package com.talneza.huanpay;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class HuanPay implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		try{
			String productName = args[0].getAsString();
			String productPrice = args[1].getAsString();
			String appSerialNo = args[2].getAsString();
			String noticeUrl = args[3].getAsString();
			Boolean huan = args[4].getAsBool();

			Intent intent = new Intent(context.getActivity(), PayActivity.class);
			intent.putExtra("productName", productName);
			intent.putExtra("productPrice", productPrice);
			intent.putExtra("appSerialNo", appSerialNo);
			intent.putExtra("noticeUrl", noticeUrl);
			// PayActivity reads this flag to choose between the test account and the real account.
			intent.putExtra("huan", huan);
			context.getActivity().startActivity(intent);

		}catch(Exception e){
            AneExtension.dispatchStatusEvent("pay_failed", null);
		}

		return null;
	}
}
