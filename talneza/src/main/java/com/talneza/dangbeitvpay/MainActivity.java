/*
 * Sample screen that starts DangBeiPayActivity with fixed product extras under request code 0,
 * then logs the trade number that comes back when that request ends with RESULT_OK.
 */
package com.talneza.dangbeitvpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Takes a View so that it can be used as a click handler.
     */
    public void onPay(View view) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this, DangBeiPayActivity.class);
                intent.putExtra("PID","1");//商品ID
                intent.putExtra("Pname","全部套装");//商品名称
                intent.putExtra("Pprice","2");//商品价格
                intent.putExtra("Pdesc","智象极速识字");//商品描述
                intent.putExtra("Pchannel","004");//商品渠道号
                // Request code 0 here must match the check in onActivityResult, or the result is
                // never read.
                startActivityForResult(intent, 0);
                Log.i("TAG", "onPay: order"+System.currentTimeMillis());
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled, so a cancelled payment or any other
        // request is ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    int backflag=bundle.getInt("back");
                    // The trade number is read from the returned extras and only logged.
                    String Out_trade_no=bundle.getString("Out_trade_no");
                    Log.i("TAG", "onActivityResult: "+Out_trade_no);
                }
    }
}
