/*
 * Runs a single-field text input dialog as an activity. onCreate reads the title, content and hint
 * extras, sets the layout and then calls initUI, which fills the views and wires the buttons: OK
 * goes to keyEnter and close goes to keyEsc. keyEnter sends the non-empty text as JSON through
 * aneContext.dispatchEvent. Pressing back sends a separate back event after the base class has
 * handled it.
 */
package com.talneza.dialog.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talneza.dialog.aneContext;

import org.json.JSONObject;

public class DlgOneInput extends commActivity {
	private TextView _title;
	private EditText _editText;
	
	private String _titleString;
	private String _contentString;
	private String _editHintString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras may be absent, so title, content and hint are checked in initUI before use.
		_titleString = getIntent().getStringExtra("title");
		_contentString = getIntent().getStringExtra("content");
		_editHintString = getIntent().getStringExtra("hintString");
		
		// The layout is looked up by name through ResContainer, which throws a RuntimeException if
		// no context was set or the name is not found. initUI must run after setContentView
		// because findViewById searches only the layout that has been set.
		setContentView(ResContainer
				.getResourceId(ResContainer.LAYOUT, "dlg_comm_input"));
		initUI();
	}
	
	protected void initUI() {
		DisplayMetrics metric = new DisplayMetrics();  
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);  
		
		_title = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "title"));
		if (_title!=null&&_titleString!=null) {
			_title.setText(_titleString);
			// This keeps the title between half and two thirds of the screen width, using integer
			// division. For example, a 1080 px screen gives a minimum of 540 and a maximum of 720.
			_title.setMinWidth(metric.widthPixels/2);
			_title.setMaxWidth(metric.widthPixels*2/3);
		} 
		_editText = (EditText) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "editText1"));
		if (_editText!=null&&_editHintString!=null) {
			_editText.setHint(_editHintString);
		}
		// TextUtils.isEmpty treats null and "" the same way, so an empty content extra leaves the
		// field blank and the hint stays visible.
		if (!TextUtils.isEmpty(_contentString)) {
			_editText.setText(_contentString);
		}
		
		_editText.requestFocus();
		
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
	
	/**
	 * The view is updated only if initUI has already run. A value set before onCreate is replaced
	 * there by the "title" extra.
	 */
	public void setTitle(String text){
		_titleString = text;
		if (_title!=null) {
			_title.setText(text);
		}
	}
	
	/**
	 * This sets the hint, not the text. Like setTitle, it touches the view only once initUI has
	 * found it.
	 */
	public void setEditTs(String text){
		_editHintString = text;
		if (_editText!=null) {
			_editText.setHint(text);
		}
	}
	
	/**
	 * The text must be at least one character long. For example, "abc" is sent as {"input":"abc"}.
	 * Any exception from building or dispatching is caught and dropped, so the caller gets no
	 * event in that case.
	 */
	@SuppressLint("ShowToast")
	public void keyEnter(){
		if (_editText!=null) {
			if (_editText.getText().toString().length()>0) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("input", _editText.getText().toString());
					aneContext.dispatchEvent(aneContext.DLG_INPUT_ENTER, jsonObject.toString());
				} catch (Exception e) {
				}
			} else {
				// The message is passed as a string resource id, which Toast.makeText resolves
				// itself.
				Toast.makeText(this, ResContainer.getResourceId(
						ResContainer.STRING, "dlg_input_null"), 2000).show();
			} 
		}
	}

	@Override
	public void onBackPressed() {
		// The base class finishes the activity and unregisters its receiver before the back event
		// is sent.
		super.onBackPressed();
		aneContext.dispatchEvent(aneContext.DLG_INPUT_BACK, "");
	}
	

}
