/*
 * Collects a phone number and a verification code in a dialog activity. The get-code button checks
 * the phone field, sends a request event carrying the number, and disables itself while a
 * CountDownTimer counts its label down. OK checks both fields and sends the phone and code
 * together. _cdt is shared between the click handler and onDestroy, which cancels the timer so its
 * callbacks stop once the activity is gone. Back sends a separate event.
 */
package com.talneza.dialog.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talneza.dialog.aneContext;

import org.json.JSONObject;

public class DlgPhoneActive extends commActivity {
	private TextView _title,_getCode,_btnOk;
	private EditText _editText1;
	private EditText _editText2;
	
	private String _phoneString;
	/**
	 * _timeMax is the starting number shown on the button and is set to 60 in onCreate. _timecnt
	 * is the number currently shown. The timer's own length is a fixed 60000 ms with 1000 ms
	 * ticks.
	 */
	private int _timeMax;
	private int _timecnt;
	private CountDownTimer _cdt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_phoneString = getIntent().getStringExtra("phone");
		_timeMax = 60;
		
		setContentView(ResContainer
				.getResourceId(ResContainer.LAYOUT, "dlg_phone_active"));
		initUI();
	}
	
	protected void initUI() {
		DisplayMetrics metric = new DisplayMetrics();  
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);  
		
		_title = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "title"));
		if (_title!=null) {
			_title.setMinWidth(metric.widthPixels/2);
			_title.setMaxWidth(metric.widthPixels*2/3);
		}
		
		_editText1 = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText1"));
		// Pre-fills the number from the "phone" extra. focus then goes to this field.
		if (_phoneString!=null) {
			_editText1.setText(_phoneString);
		}
		_editText1.requestFocus();
		_editText2 = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText2"));
		
		_btnOk = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "ok"));
		_btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyEnter();
			}
		});
		
		TextView close = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "close"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyEsc();
			}
		});
		
		_getCode = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "getcode"));
		_getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On failure checkPhone has already shown its own toast, so the click does nothing
				// more.
				if (checkPhone()) {
					if (null!=_getCode) {
						// Disabling the button stops a second request and a second timer from
						// starting while the count runs.
						_timecnt = _timeMax;
						_getCode.setEnabled(false);
						_getCode.setText(_timecnt+"秒后重新获取");
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("phone", _editText1.getText()
									.toString());
							aneContext.dispatchEvent(aneContext.DLG_PHONEJH_GETCODE,
									jsonObject.toString());
						} catch (Exception e) {
						}

						// counts the button label down once per second, then re-enables it
						_cdt = new CountDownTimer(60000, 1000) {
							// Each tick decrements the shared _timecnt instead of using
							// millisUntilFinished, so the label depends on the click handler
							// having reset it to _timeMax first.
							public void onTick(long millisUntilFinished) {
								_timecnt--;
								_getCode.setText(_timecnt + "秒后重新获取");
							}
							// Re-enables the button and restores its label from the string
							// resource, so a new request can be made.
							public void onFinish() {
								_getCode.setEnabled(true);
								_getCode.setText(ResContainer.getResourceId(
										ResContainer.STRING,
										"dlg_phone_active_getcode"));
							}
						}.start();
					}
				}
			}
		});
	}
	
	/**
	 * Updates the field immediately if initUI has run. Otherwise the value is replaced in onCreate
	 * by the "phone" extra.
	 */
	public void setPhoneNumber(String phone){
		_phoneString = phone;
		if (_editText1!=null) {
			_editText1.setText(_phoneString);
		}
	}
	
	/**
	 * Only the length is checked. An empty field shows the null1 toast, and any length other than
	 * exactly 11 shows err1. For example, a 10-character entry fails with err1.
	 */
	@SuppressLint("ShowToast")
	private Boolean checkPhone(){
		
		if (_editText1==null) {
			return false;
		}
		int cnt1;
		cnt1 = _editText1.getText().length();
		if (cnt1==0) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_phone_active_null1"), 2000).show();
			return false;
		}
		
		if (11!=cnt1) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_phone_active_err1"), 2000).show();
			return false;
		}
		return true;
	}
	
	/**
	 * The code must be exactly 6 characters long. "123456" passes, while an empty field shows
	 * null2 and "12345" shows err2.
	 */
	@SuppressLint("ShowToast")
	private Boolean checkCode(){
		
		if (_editText2==null) {
			return false;
		}
		int cnt2;
		cnt2 = _editText2.getText().length();
		if (cnt2==0) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_phone_active_null2"), 2000).show();
			return false;
		}
		
		if (6!=cnt2) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_phone_active_err2"), 2000).show();
			return false;
		}
		return true;
	}
	
	public void keyEnter(){
		// The && short-circuits, so when the phone check fails the code is not checked and only
		// one toast appears.
		if (checkPhone()&&checkCode()) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Both values are read fresh from the fields. The payload has the keys "phone" and
				// "jhcode".
				jsonObject.put("phone", _editText1.getText().toString());
				jsonObject.put("jhcode", _editText2.getText().toString());
				aneContext.dispatchEvent(aneContext.DLG_PHONEJH_ENTER, jsonObject.toString());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		aneContext.dispatchEvent(aneContext.DLG_PHONEJH_BACK, "");
	}

	@Override
	protected void onDestroy() {
		// _cdt is still null if no code was ever requested. Cancelling the timer keeps onTick and
		// onFinish from updating views after the activity is gone.
		if (_cdt != null) {
			_cdt.cancel();
		}
		super.onDestroy();
	}
}
