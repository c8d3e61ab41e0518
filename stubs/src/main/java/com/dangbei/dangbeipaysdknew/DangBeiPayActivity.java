package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the TV store's billing SDK pay screen, which can't be had here. It shows the order
 * it was given (extras PID, Pname, Pprice, Pdesc, Pchannel) and answers at once, unpaid: RESULT_OK
 * with "back" 0 (1 would be paid) and no "Out_trade_no".
 */
public class DangBeiPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent order = getIntent();
		TextView text = new TextView(this);
		text.setText(order.getStringExtra("Pname") + "  " + order.getStringExtra("Pprice") + "\n"
				+ order.getStringExtra("Pdesc") + "  (" + order.getStringExtra("PID") + ", "
				+ order.getStringExtra("Pchannel") + ")");
		setContentView(text);
		setResult(RESULT_OK, new Intent().putExtra("back", 0));
		finish();
	}
}
