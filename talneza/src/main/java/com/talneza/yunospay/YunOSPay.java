/*
 * Handles the ActionScript call: reads five string arguments in order, copies them as intent
 * extras, and starts MainActivity from the AIR activity, which then runs the payment. The call
 * always returns null; any failure, such as fewer than five arguments, is printed and swallowed.
 */
package com.talneza.yunospay;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Called from ActionScript; starts MainActivity with the order details.
 */

public class YunOSPay implements FREFunction {

	private String productId;
	private String product;
	private String price;
	private String orderId;
	private String nodifyUrl;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		try {

			productId = args[0].getAsString();
			product = args[1].getAsString();
			price = args[2].getAsString();
			orderId = args[3].getAsString();
			nodifyUrl = args[4].getAsString();
			
			// Start MainActivity, which runs the payment.
			Intent intent = new Intent(AneExtension.context.getActivity(), MainActivity.class);
			
			// Extra keys must match those MainActivity reads in onCreate.
			intent.putExtra("productId", productId);
			intent.putExtra("product", product);
			intent.putExtra("price", price);
			intent.putExtra("orderId", orderId);
			intent.putExtra("nodifyUrl", nodifyUrl);
			AneExtension.context.getActivity().startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

}
