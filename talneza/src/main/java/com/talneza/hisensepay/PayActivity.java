/*
 * Runs one Hisense payment. onCreate reads the order from the launching intent, signs the app's
 * package name joined with the given key by MD5, and asks the Hisense payment app to pay through
 * an implicit action. When that app is absent or does not take the action, it reports a failure
 * status event and opens the Hisense market page instead. Otherwise the payment app's answer leads
 * to either a success event carrying its trade number or a failure event, and then the activity
 * finishes.
 */
package com.talneza.hisensepay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

@SuppressWarnings("unused")
public class PayActivity extends Activity {

	private String MD5Key;
	private String tradeNum;
	private String goodsPrice;
	private String goodsName;
	private String notifyUrl;
	private String appName;
	private String paymentMD5;
	
	private static final int REQUESTCODE_HISENSE_PAY = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDatas();
		onPay();
	}
	
	private void getDatas(){
		appName = getIntent().getStringExtra("appName");
		MD5Key = getIntent().getStringExtra("MD5Key");
		tradeNum = getIntent().getStringExtra("tradeNum");
		goodsPrice = getIntent().getStringExtra("goodsPrice");
		goodsName = getIntent().getStringExtra("goodsName");
		notifyUrl = getIntent().getStringExtra("notifyUrl");
		// The signature is the MD5 hex of the package name followed by MD5Key, so getDatas must
		// run before onPay reads paymentMD5.
		paymentMD5 = MD5Signature.md5(getPackageName()+MD5Key);
	}
	
	
	
	private void onPay(){
		
		try {
			Log.i("TAG", " 开始支付...");
			// Checking the installed package first means a missing payment app leads to the market
			// page rather than to an ActivityNotFoundException.
			if (!checkPackageInfo(this, "com.hisense.hitv.payment")) {
				// The failure is sent before the market page opens, so the AIR side gets its
				// answer even though this activity never receives a result.
				AneExtension.dispatchStatusEvent(HisensePay.PAY_FAILED, null);
				Log.i("TAG", "未找到支付程序");
				
				//跳转海信市场支付程序下载页
				Intent goPayPageIntent = new Intent(Intent.ACTION_VIEW);
				goPayPageIntent
						.setData(Uri
								.parse("himarket://details?id=com.hisense.hitv.payment"));
				startActivity(goPayPageIntent);
				finish();
				
				return;
			}

			Intent payIntent = new Intent();
			// The payment app is reached by this action alone, with no component, so
			// startActivityForResult throws ActivityNotFoundException when no installed activity
			// handles it.
			payIntent.setAction("com.hisense.hitv.payment.QC");
			
			payIntent.putExtra("platformId","");
			payIntent.putExtra("appName",appName);
			payIntent.putExtra("packageName", getPackageName());
			payIntent.putExtra("paymentMD5Key", paymentMD5);
			payIntent.putExtra("tradeNum",tradeNum);	 
			payIntent.putExtra("goodsPrice", goodsPrice); 
			payIntent.putExtra("goodsName", goodsName);
			payIntent.putExtra("alipayUserAmount", "payments@merchant.example");
			payIntent.putExtra("notifyUrl", notifyUrl);
			try {
				startActivityForResult(payIntent, REQUESTCODE_HISENSE_PAY);
			} catch (ActivityNotFoundException e) {
				AneExtension.dispatchStatusEvent(HisensePay.PAY_FAILED, null);
				Log.i("TAG", "出现异常版本过低，进入市场升级");
				e.printStackTrace();
				Intent upgradeIpayIntent = new Intent(Intent.ACTION_VIEW);
				upgradeIpayIntent
						.setData(Uri
								.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));

				startActivity(upgradeIpayIntent);
				finish();
			}

		} catch (Exception e) {
			// Any other failure while building or starting the request sends a failure event with
			// an empty message and closes the activity.
			e.printStackTrace();
			payFaile(null);
		}
	
	}
	
	/**
	 * Says whether the package manager knows the named package, asking with
	 * GET_UNINSTALLED_PACKAGES. A null or empty name, or a NameNotFoundException, gives false.
	 */
	public static boolean checkPackageInfo(Context mContext,
			String packageName) {
		boolean isHasInstall = false;
		try {
			if (!TextUtils.isEmpty(packageName)) {
				ApplicationInfo pi = mContext.getPackageManager()
						.getApplicationInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				if (pi != null) {
					isHasInstall = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return isHasInstall;
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 获取支付之后返回的流水号，支付结果和商品id交易成功的话需要TV应用开发者验证
		if (requestCode == REQUESTCODE_HISENSE_PAY) {
			// Only RESULT_OK is read further; a cancel or any other result code counts as a
			// failure.
			if (resultCode == RESULT_OK) {
				String tradeNum = data.getStringExtra("trade_no");
				Log.i("test","trade_no is "+tradeNum);

				String payResult = data.getStringExtra("payResult");
				// Any of these four words counts as paid and sends the trade_no extra as the
				// event's message; any other payResult is a failure.
				if (payResult.equals("PAYMENT_SUCCESS") || payResult.equals("SUCCESS") || payResult.equals("TRADE_FINISHED") || payResult.equals("TRADE_SUCCESS")) {
					paySuccess(tradeNum);
				}else{
					payFaile(null);
				}
				Log.i("test","payResult is "+payResult);

				// platformId is only logged and does not affect the outcome.
				String platformId = data.getStringExtra("platformId");
				Log.i("test","platformId is "+platformId);

			} else {
				payFaile(null);
			}
		}

	}
	
	
	/**
	 * Both payFaile and paySuccess send their event before finishing, and a null message reaches
	 * AIR as an empty level.
	 */
	private void payFaile(String msg){
		AneExtension.dispatchStatusEvent(HisensePay.PAY_FAILED, msg);
		finish();
	}
	
	private void paySuccess(String tradeNum){
		AneExtension.dispatchStatusEvent(HisensePay.PAY_SUCCESS, tradeNum);
		finish();
	}
	
}
