/*
 * Builds the pay-way screen in code: a title, the total from the manager's current PayInfo, an
 * optional logo, a divider and a row of three buttons. Either pay button stamps its way constant
 * on that shared PayInfo, asks the manager to request the order and closes the screen. The cancel
 * button and the back key both report a cancel and drop the manager singleton. With no PayInfo
 * set, the amount stays blank and the pay buttons only close the screen.
 */
package com.ixvevio.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayWayAct extends Activity {

	private Button alipayButton = null;
	private Button wechatButton = null;
	private Button cancelButton = null;
	private TextView amountView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this); //create a layout
		layout.setBackgroundColor(0xffffffff);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView desT = new TextView(this);
		// Text sizes and the layout sizes below are raw pixel values; they go through ViewScaler
		// once the whole tree is built.
		desT.setTextSize(TypedValue.COMPLEX_UNIT_PX, 46);
		desT.setBackgroundColor(0xffEFEFEF);
		desT.setGravity(Gravity.CENTER);
		desT.setText("\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
		desT.setTextColor(0xFF757575);
		LinearLayout.LayoutParams desLayoutPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,120);
		layout.addView(desT,desLayoutPar);

		amountView = new TextView(this);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 90);
		amountView.setGravity(Gravity.CENTER);
		// The amount is unit price times getQuantity, built as a double, so price 0.5 with
		// quantity 3 shows 1.5. With no PayInfo the text is never set.
		PayInfo callbackInfo = XMXPayManager.getInstance(this.getApplicationContext()).getCallbackInfo();
		if (callbackInfo != null)
			amountView.setText("\u652f\u4ed8\u91d1\u989d:   "+(callbackInfo.getPrice()*callbackInfo.getQuantity()) + "\u5143");
		amountView.setTextColor(0xFF4C4C4C);
		amountView.getPaint().setFakeBoldText(true); //set font as a bold one
		LinearLayout.LayoutParams amountLayoutPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		amountLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
		amountLayoutPar.topMargin = 96;
		layout.addView(amountView,amountLayoutPar);
		
		TextView desT2 = new TextView(this);
		desT2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
		desT2.setGravity(Gravity.CENTER);
		desT2.setText("  ");
		desT2.setTextColor(0xFFBABABA);
		LinearLayout.LayoutParams desT2LayoutPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		desT2LayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
		desT2LayoutPar.topMargin = 42;
		layout.addView(desT2,desT2LayoutPar);		

		ImageView icon = new ImageView(this);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		// getIdentifier looks the logo drawable up by name in the host app's package and returns 0
		// when there is none. In that case the image stays empty but still takes its 540 by 90
		// space.
		int id = this.getResources().getIdentifier("logo", "drawable", this.getPackageName());
		if(id > 0){
			icon.setImageResource(id);
		}
		LinearLayout.LayoutParams iconLayoutPar = new LinearLayout.LayoutParams(540,90);
		iconLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
		iconLayoutPar.topMargin = 90;
		layout.addView(icon,iconLayoutPar);
		
		ImageView line = new ImageView(this);
		line.setBackgroundColor(0xffBABABA);
		LinearLayout.LayoutParams lineLayoutPar = new LinearLayout.LayoutParams(1200,2);
		lineLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
		lineLayoutPar.topMargin = 86;
		layout.addView(line,lineLayoutPar);		
		LinearLayout buttonLayout = new LinearLayout(this); // add three button to choose the payment way 
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLayoutPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayoutPar.topMargin = 106;
		layout.addView(buttonLayout,buttonLayoutPar);
		
		alipayButton = new Button(this);
		alipayButton.setOnClickListener(clickListener);
		alipayButton.setText("\u9009\u62e9\u652f\u4ed8\u5b9d");
		alipayButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		alipayButton.setTextColor(0xFFffffff);
		LinearLayout.LayoutParams alipayLayoutPar = new LinearLayout.LayoutParams(370,116);
		alipayButton.setGravity(Gravity.CENTER);
		buttonLayout.addView(alipayButton,alipayLayoutPar);
		
		wechatButton = new Button(this);
		wechatButton.setOnClickListener(clickListener);
		wechatButton.setText("\u9009\u62e9\u5fae\u4fe1");
		wechatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		wechatButton.setTextColor(0xFFffffff);
		LinearLayout.LayoutParams wechatLayoutPar = new LinearLayout.LayoutParams(370,116);
		wechatLayoutPar.leftMargin=66;
		wechatButton.setGravity(Gravity.CENTER);
		buttonLayout.addView(wechatButton,wechatLayoutPar);
		
		cancelButton = new Button(this);
		cancelButton.setOnClickListener(clickListener);
		cancelButton.setText("\u53d6\u6d88");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		cancelButton.setTextColor(0xFFffffff);
		LinearLayout.LayoutParams cancelLayoutPar = new LinearLayout.LayoutParams(370,116);
		cancelLayoutPar.leftMargin=66;
		cancelButton.setGravity(Gravity.CENTER);
		buttonLayout.addView(cancelButton,cancelLayoutPar);
		
		// Runs after every view is added, so adaptView receives the complete tree, and before
		// setContentView shows it.
		ViewScaler.detectScreenSize(this);
		ViewScaler.instance.adaptView(layout);
		setContentView(layout);
		// Gives the first pay button initial focus, so key navigation starts there.
		if (alipayButton != null) {
			alipayButton.requestFocus();
		}
	};
	
	/**
	 * The two pay branches differ only in the way constant. Both finish the screen even when no
	 * PayInfo exists. Neither clears the manager, so the singleton holding the caller's callback
	 * survives until the order result arrives.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (view == alipayButton) {
				XMXPayManager manager = XMXPayManager.getInstance(PayWayAct.this.getApplicationContext());
				PayInfo callbackInfo = manager.getCallbackInfo();
				if (callbackInfo != null) {
					callbackInfo.setPay_Way(PayInfo.PAY_WAY_ALIPAY);
					manager.pay(callbackInfo);
				}
				PayWayAct.this.finish();
			}else if (view == wechatButton) {
				XMXPayManager manager = XMXPayManager.getInstance(PayWayAct.this.getApplicationContext());
				PayInfo callbackInfo = manager.getCallbackInfo();
				if (callbackInfo != null) {
					callbackInfo.setPay_Way(PayInfo.PAY_WAY_WEIXIN);
					manager.pay(callbackInfo);
				}
				PayWayAct.this.finish();
			}else if (view == cancelButton) {
				cancelAndExit();
			}
		}
	};
	

	/**
	 * The back key is handled exactly like the cancel button, so leaving this way also reports
	 * STATUS_ORDER_STATUS_CLOSE to the caller's callback.
	 */
	@Override
	public void onBackPressed() {
		cancelAndExit();
	}
	
	/**
	 * cancelPay must run before clear: it stops any order request and reports the close through
	 * the existing singleton's callback. Clearing first would make getInstance build a fresh
	 * manager with no callback, so nothing would be reported.
	 */
	private void cancelAndExit() {
		XMXPayManager.getInstance(getApplicationContext()).cancelPay();
		XMXPayManager.clear();
		this.finish();
	}
}
