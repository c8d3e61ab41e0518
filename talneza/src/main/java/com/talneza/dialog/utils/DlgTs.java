/*
 * Shows a message dialog with a title and content from the intent extras. OK calls keyEnter, which
 * only sends DLG_TS_ENTER with an empty payload and leaves the activity open. Close calls keyEsc,
 * which leads to onBackPressed, so the activity finishes and DLG_TS_BACK is sent.
 */
package com.talneza.dialog.utils;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.talneza.dialog.aneContext;

public class DlgTs extends commActivity {
	
	private TextView _title, _textContent;
	private TextView _btnOk;
	private String _titleString;
	private String _contentString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_titleString = getIntent().getStringExtra("title");
		_contentString = getIntent().getStringExtra("content");
		
		setContentView(ResContainer.getResourceId(ResContainer.LAYOUT,
				"dlg_comm_ts"));
		initUI();
	}

	protected void initUI() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);

		_title = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "title"));
		if (_title != null && _titleString != null) {
			_title.setText(_titleString);
		}
		// The title width is held between half and two thirds of the screen. For example, a 720 px
		// screen gives 360 to 480.
		_title.setMinWidth(metric.widthPixels / 2);
		_title.setMaxWidth(metric.widthPixels * 2 / 3);

		_textContent = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "content"));
		if (_textContent != null && _contentString != null) {
			_textContent.setText(_contentString);
		}

		_btnOk = (TextView) findViewById(ResContainer.getResourceId(
				ResContainer.ID, "ok"));
		_btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyEnter();
			}
		});
		// Focus goes to the OK button, which is this dialog's only action apart from close.
		_btnOk.requestFocus();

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
	 * The view is updated immediately only after initUI has run. Before that the value is replaced
	 * in onCreate.
	 */
	public void setTitle(String text) {
		_titleString = text;
		if (_title != null) {
			_title.setText(text);
		}
	}

	public void setContent(String text) {
		_contentString = text;
		if (_title != null) {
			_textContent.setText(text);
		}
	}
	
	/**
	 * No input is gathered, so the event carries an empty string.
	 */
	public void keyEnter(){
		aneContext.dispatchEvent(aneContext.DLG_TS_ENTER, "");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		aneContext.dispatchEvent(aneContext.DLG_TS_BACK, "");
	}
}
