package com.talneza.dialog.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talneza.dialog.aneContext;

/**
 * Base for the dialogs. It listens for the "dlg_exit" broadcast, which can close the dialog, show
 * or hide a waiting dialog, or show a toast.
 */
public class commActivity extends Activity {
	public static final String tag = "commActivity";
	private MyBroadcastReceiver mBroadcastReceiver;
	public static final String BROADCAST_ACTION = "dlg_exit";
	public ProgressDialog mProgressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mBroadcastReceiver==null) {
			mBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BROADCAST_ACTION);
			// Both limit the receiver to broadcasts sent from this app: from API 33 the flag, below
			// it a signature permission that the app's manifest declares and uses.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mBroadcastReceiver, intentFilter, getPackageName() + ".permission.DIALOG_BROADCAST", null);
			}
		}
	}
	
	/**
	 * Close buttons go through onBackPressed, so subclasses send their back event too.
	 */
	public void keyEsc(){
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs with the registration in onCreate. A receiver still registered when the activity
		// is destroyed is reported as leaked, so onDestroy unregisters one that is left.
		if (mBroadcastReceiver!=null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
	
	public void ShowWaiting(String content, Boolean cancelable, String title){
		// At most one waiting dialog exists. A second request while one is showing is ignored,
		// even if its text differs.
		if (mProgressDialog == null) {
            // Only a cancelable dialog reports cancellation, through "dlg_comm_waiting_keysec".
            if (cancelable) {
            	mProgressDialog = ProgressDialog.show(commActivity.this, title, content, false, true,
                        new DialogInterface.OnCancelListener() {
            		@Override
                    public void onCancel(DialogInterface dialog) {
						mProgressDialog = null;
						aneContext.dispatchEvent(aneContext.DLG_COMM_WAITING_KEYESC, "");
            		}
            	});
            } else {
            	mProgressDialog = ProgressDialog.show(commActivity.this, title, content);
            }
        }
	}
	
	public void HideWaiting(){
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		if (mBroadcastReceiver!=null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		super.onDestroy();
	}
	
	public class MyBroadcastReceiver extends BroadcastReceiver {
		public static final String TAG = "MyBroadcastReceiver";
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.w(TAG, "intent:"+intent);
			// Intents without a "name" extra are ignored, and unknown names do nothing.
			String name = intent.getStringExtra("name");
			
			if (name == null) {
				return;
			}
			if (name.equals("exitActivity")) {
				// The waiting dialog is dismissed before finish, so it is not left attached to a
				// finishing activity.
				HideWaiting();
				if (mBroadcastReceiver!=null) {
					unregisterReceiver(mBroadcastReceiver);
					mBroadcastReceiver = null;
				}
				finish();
			} else if (name.equals("hideWaiting")) {
				HideWaiting();
			} else if (name.equals("showWaiting")) {
				String content = intent.getStringExtra("content");
				Boolean cancelable = intent.getBooleanExtra("cancelable", false);
				String title = intent.getStringExtra("title");
				ShowWaiting(content, cancelable, title);
			} else if (name.equals("alert")) {
				String content = intent.getStringExtra("content");
				// The duration defaults to 2000 when the sender gives none. A toast is short (about
				// 2 s) or long (about 3.5 s), so a longer time gets the long one.
				int timems = intent.getIntExtra("timems", 2000);
				Toast.makeText(commActivity.this, content, timems > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		}
	}

}
