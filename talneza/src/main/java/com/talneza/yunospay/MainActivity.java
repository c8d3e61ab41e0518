package com.talneza.yunospay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.aliyun.pay.order.YunOSOrderManager;
import com.yunos.util.Config;

/**
 * This Activity has no layout of its own;
 * its purpose is to start the YunOS payment request
 * and report the result as a status event.
 */

public class MainActivity extends Activity {

	// Status event names
	public static final String PAY_SUCCESS = "pay_success";
	public static final String PAY_FAILE = "pay_faile";

	private String productId;
	private String product;
	private String price;
	private String orderId;
	private String nodifyUrl;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		productId = getIntent().getStringExtra("productId");
		product = getIntent().getStringExtra("product");
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");
		nodifyUrl = getIntent().getStringExtra("nodifyUrl");

		payAsyncTask();

	}

	/**
	 * Runs the YunOS payment in the background and reports the result.
	 */
	private void payAsyncTask() {

		new AsyncTask<Integer, Object, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected String doInBackground(Integer... params) {

				// YunOS Payment SDK
				PayClient payer = new PayClient();

				YunOSOrderManager orderManager = new YunOSOrderManager();
				orderManager.GenerateOrder(Config.getPrikey(),
						Config.getPartner(), productId, product, price,
						nodifyUrl, orderId);

				String orderInfo = orderManager.getOrder();
				String sign = orderManager.getSign();

				String resultInfo = "";
				YunOSPayResult payResult = null;

				Bundle payParam = new Bundle();

				payParam.putString("provider", "alipay");

				if (null != payer) {
					try {
						payResult = payer.YunPay(getBaseContext(),
								orderInfo, sign, payParam);
					} catch (Exception e) {
						resultInfo += e.getMessage() + "----"
								+ e.getLocalizedMessage();
					}

				}

				if (null != payResult) {
					boolean result = payResult.getPayResult();
					if (result) {
						resultInfo = "付款成功";
					} else {
						resultInfo = "付款失败," + payResult.getPayFeedback();
					}
				} else {
					resultInfo = "支付调起失败" + " :" + resultInfo;
				}

				return resultInfo;
			}

			@Override
			protected void onPostExecute(String result) {
				// Just dispatch a status event; ActionScript must listen for it.
				if (result.equals("付款成功")) {
					AneExtension.context.dispatchStatusEventAsync(PAY_SUCCESS, result);
				}else{
					AneExtension.context.dispatchStatusEventAsync(PAY_FAILE, result);
				}
				
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT)
						.show();
				finish();
			}

		}.execute();

	}


}
