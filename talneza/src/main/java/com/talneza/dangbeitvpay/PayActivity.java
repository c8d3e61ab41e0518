package com.talneza.dangbeitvpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

/**
 * Hands the order that DangBeiPay passed to the store SDK's pay screen, under the SDK's keys, and
 * reports its answer to the AIR side: "pay_success" with the SDK's trade number when "back" is 1,
 * otherwise "pay_faile". Then it closes.
 */
public class PayActivity extends Activity {

    public static final String PAY_SUCCESS = "pay_success";
    public static final String PAY_FAILE = "pay_faile";

    private static final int REQUEST_PAY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent order = getIntent();
        Intent intent = new Intent(this, DangBeiPayActivity.class);
        intent.putExtra("PID", order.getStringExtra("pid"));
        intent.putExtra("Pname", order.getStringExtra("name"));
        intent.putExtra("Pprice", order.getStringExtra("price"));
        intent.putExtra("Pdesc", order.getStringExtra("desc"));
        intent.putExtra("Pchannel", order.getStringExtra("channel"));
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAY) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("back", 0) == 1) {
            String tradeNo = data.getStringExtra("Out_trade_no");
            AneExtension.context.dispatchStatusEventAsync(PAY_SUCCESS, tradeNo == null ? "" : tradeNo);
        } else {
            AneExtension.context.dispatchStatusEventAsync(PAY_FAILE, "");
        }
        finish();
    }
}
