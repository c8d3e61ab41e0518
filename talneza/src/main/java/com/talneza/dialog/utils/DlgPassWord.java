/*
 * Collects a password twice and hands both values to aneContext once they pass validation.
 * onCreate lets commActivity register its broadcast receiver, inflates dlg_pws_input and calls
 * initUI, which wires the ok button to keyEnter and the close button to keyEsc. keyEnter runs
 * checkPassWD, which stops at the first failing rule and shows one toast for it. Close and back
 * both end in onBackPressed, where the base class finishes the activity before DLG_PASSWD_BACK is
 * dispatched.
 */
package com.talneza.dialog.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talneza.dialog.aneContext;

import org.json.JSONObject;

/**
 * Password dialog with a confirmation field. Both values are sent together in one event.
 */
public class DlgPassWord extends commActivity {
	private TextView _title;
	private EditText _editText1;
	private EditText _editText2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initUI, because its findViewById calls look up views in
		// this layout.
		setContentView(ResContainer
				.getResourceId(ResContainer.LAYOUT, "dlg_pws_input"));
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
		_editText1.requestFocus();
		_editText2 = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText2"));
		
		TextView btn = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "ok"));
		btn.setOnClickListener(new View.OnClickListener() {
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
	}
	
	@SuppressLint("ShowToast")
	private Boolean checkPassWD(){
		
		if (_editText1==null&&_editText2==null) {
			return false;
		}
		int cnt1, cnt2;
		cnt1 = _editText1.getText().length();
		cnt2 = _editText2.getText().length();
		
		// The rules run in order: empty, then mismatch, then length. So "abc" typed twice passes
		// the first two and gets the length toast, while "abcdef" and "abcdeg" fail on the
		// mismatch first.
		if (cnt1==0||cnt2==0) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_signup_pwdnull"), 2000).show();
			return false;
		}
		
		// compareTo returns 0 only for identical strings, so the match is exact and
		// case-sensitive.
		if (_editText1.getText().toString().compareTo(_editText2.getText().toString())!=0) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_pwd_nosame"), 2000).show();
			return false;
		}
		
		// Checking cnt1 alone is enough here, since the equality test above has already made both
		// fields the same length.
		if (cnt1<6) {
			Toast.makeText(this, ResContainer.getResourceId(
					ResContainer.STRING, "dlg_signup_pwdlenerr"), 2000).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Sends {"passwd1", "passwd2"} only after checkPassWD passes. A JSON error is swallowed and
	 * nothing is sent.
	 */
	public void keyEnter(){
		// A failed check has already shown its toast, so nothing more happens here and the dialog
		// stays open for correction.
		if (checkPassWD()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("passwd1", _editText1.getText().toString());
				jsonObject.put("passwd2", _editText2.getText().toString());
				aneContext.dispatchEvent(aneContext.DLG_PASSWD_ENTER, jsonObject.toString());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		aneContext.dispatchEvent(aneContext.DLG_PASSWD_BACK, "");
	}
}
