/*
 * Hosts the Huan payment view. onCreate builds a PayInfo from the Intent extras that HuanPay
 * supplies, sets its fixed fields, and loads it into the HuanPayView. The view is found by
 * resolving resource names through ResourceUtil. onKeyDown passes the back key to the page's
 * onKeyBack script while the view is visible.
 */
package com.talneza.huanpay;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;

@SuppressWarnings("unused")
public class PayActivity extends Activity {

    HuanPayView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved from name strings rather than from compile-time R
        // constants.
        ResourceUtil resourceUtil = new ResourceUtil(this);
        setContentView(resourceUtil.getLayoutId("R.layout.pay"));
        webView = (HuanPayView) findViewById(resourceUtil.getResId("R.id.webview"));

        PayInfo payInfo = new PayInfo();
        payInfo.appPayKey = "YOUR_APP_PAY_KEY";
        payInfo.productCount = "1";
        payInfo.appSerialNo = getIntent().getStringExtra("appSerialNo");
        payInfo.productName = getIntent().getStringExtra("productName");
        payInfo.productPrice = getIntent().getStringExtra("productPrice");
        payInfo.noticeUrl = getIntent().getStringExtra("noticeUrl");
        payInfo.signType = "sort_md5";
        // The extension field repeats the sign type, sort_md5.
        payInfo.extension = payInfo.signType;

        // If the extra is missing, this defaults to false, so the test-account values below are
        // applied.
        boolean huan = getIntent().getBooleanExtra("huan", false);

        // Without the huan flag, pay through the test account
        if(!huan){
            payInfo.validateType = "HUANTEST";
            payInfo.termUnitParam = "test_client_type";
            payInfo.accountID = "HUANTEST000000";
            payInfo.validateParam = "HUANTEST000000";
        }

        webView.load(this, payInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only a visible view takes the back key. Otherwise the key falls through to the
                // default Activity handling.
                if (webView.getVisibility() == View.VISIBLE) {
                    webView.loadUrl("javascript:onKeyBack()");
                    return true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // An exception reports the key as unhandled instead of passing it to the superclass.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
