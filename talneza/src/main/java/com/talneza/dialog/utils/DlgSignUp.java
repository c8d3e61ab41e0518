/*
 * Shows a form with a user name and a password, pre-filled from the "uname" and "passwd" extras.
 * OK runs both checks in order and sends the pair as JSON. The forgot-password link sends only the
 * current user name, without any check. The one-key button sends an event with an empty payload.
 * Back sends a separate back event after the base class has finished the activity. Every outgoing
 * event goes through aneContext.dispatchEvent.
 */
package com.talneza.dialog.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talneza.dialog.aneContext;

import org.json.JSONObject;

@SuppressLint("ShowToast")
public class DlgSignUp extends commActivity {
	private TextView _btnOk,_findpwd,_onesignup;
	private EditText _editText1;
	private EditText _editText2;
	
	private String _unameString;
	private String _passwdString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_unameString = getIntent().getStringExtra("uname");
		_passwdString = getIntent().getStringExtra("passwd");
		
		setContentView(ResContainer
				.getResourceId(ResContainer.LAYOUT, "dlg_signup_input"));
		initUI();
	}
	
	protected void initUI() {
		_editText1 = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText1"));
		// Focus starts on the name field. The name is then pre-filled only when the extra is
		// non-empty.
		_editText1.requestFocus();
		if (!TextUtils.isEmpty(_unameString)) {
			_editText1.setText(_unameString);
		}
		
		_editText2 = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText2"));
		if (!TextUtils.isEmpty(_passwdString)) {
			_editText2.setText(_passwdString);
		}
		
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
		
		_findpwd = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "findpwd"));
		_findpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No check is run here, so an empty name is sent as {"uname":""}.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uname", _editText1.getText().toString());
					aneContext.dispatchEvent(aneContext.DLG_SIGNUP_FORGET_PASSWORD,
							jsonObject.toString());
				} catch (Exception e) {
				}
			}
		});
		
		_onesignup = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "onesignup"));
		_onesignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No field values are sent. The receiver of DLG_SIGNUP_ONEKEY gets an empty
				// string.
				aneContext.dispatchEvent(aneContext.DLG_SIGNUP_ONEKEY, "");
			}
		});
	}
	
	/**
	 * A missing field returns false without a toast. An empty name shows dlg_signup_unnull.
	 */
	private Boolean checkUname(){
		if (_editText1!=null) {
			int cnt = _editText1.getText().toString().length();
			if (cnt==0) {
				Toast.makeText(this, ResContainer.getResourceId(
						ResContainer.STRING, "dlg_signup_unnull"), 2000).show();
				return false;
			}
		} else return false;
		return true;
	}
	
	/**
	 * An empty password shows pwdnull, and 1 to 5 characters show pwdlenerr. For example, "abc"
	 * has a length of 3 and fails. Six or more characters pass, and there is no upper limit.
	 */
	private Boolean checkPassWord(){
		if (_editText2!=null) {
			int cnt = _editText2.getText().toString().length();
			if (cnt==0) {
				Toast.makeText(this, ResContainer.getResourceId(
						ResContainer.STRING, "dlg_signup_pwdnull"), 2000).show();
				return false;
			}
			
			if (cnt<6) {
				Toast.makeText(this, ResContainer.getResourceId(
						ResContainer.STRING, "dlg_signup_pwdlenerr"), 2000).show();
				return false;
			}
		} else return false;
		return true;
	}
	
	public void keyEnter(){
		// The name is checked first, so a bad name hides any password error until it is corrected.
		if (checkUname()&&checkPassWord()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uname", _editText1.getText().toString());
				jsonObject.put("passwd", _editText2.getText().toString());
				// The payload has the keys "uname" and "passwd", taken from the two fields at the
				// moment OK is pressed.
				aneContext.dispatchEvent(aneContext.DLG_SIGNUP_ENTER, jsonObject.toString());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back event is sent after the base class has finished the activity and unregistered
		// its receiver.
		super.onBackPressed();
		aneContext.dispatchEvent(aneContext.DLG_SIGNUP_BACK, "");
	}
}
