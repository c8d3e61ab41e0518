/*
 * Shows the payment page for an order in a WebView, loading the URL passed as the notify_url
 * extra, with a spinner overlaid until each load completes. The page can close the screen by
 * calling js2java.back(), while the back key first walks the web history. Leaving through finish,
 * as both of these do, tells the manager to start polling the order status.
 */
package com.ixvevio.pay;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class XMXPayActivity extends Activity {
	
	private String notifyUrl = null;
    private WebView webView;
	ProgressBar progressBar;
	private final String TAG = "XMXPayActivity";
	private Handler handler;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without a notify_url extra no view is built and onResume loads nothing.
		if(null != getIntent())
			notifyUrl = getIntent().getStringExtra("notify_url");

		handler = new Handler();
		if(notifyUrl != null){
			FrameLayout mainView = new FrameLayout(this);
			webView = new WebView(this);
			progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
			mainView.addView(webView);
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			mainView.addView(progressBar, param);

			WebSettings setting = webView.getSettings();
			setting.setNeedInitialFocus(true);
			setting.setLightTouchEnabled(true);
			// The cache mode is set twice; the later LOAD_DEFAULT call is the one in effect.
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
			setting.setJavaScriptEnabled(true);
			// Exposes BackBridge to page scripts under the name js2java; its back method closes
			// this activity.
			webView.addJavascriptInterface(new BackBridge(), "js2java");
			webView.requestFocusFromTouch();
			setting.setLoadsImagesAutomatically(true);
			setting.setLoadWithOverviewMode(true); 
			setting.setDomStorageEnabled(true);
			setting.setAppCacheEnabled(true);
			setting.setAppCachePath(this.getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
			setting.setAppCacheMaxSize(1024*1024*10);
			setting.setAllowFileAccess(true);
			setting.setDatabaseEnabled(true);
			String dbPath = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
			setting.setDatabasePath(dbPath);
			setting.setGeolocationEnabled(true);
			setting.setGeolocationDatabasePath(dbPath);
			setting.setPluginsEnabled(true);
			setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
			setting.setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setWebChromeClient(chromeClient);
			webView.setWebViewClient(webViewClient);
			webView.requestFocusFromTouch();
			
			setContentView(mainView);
		}
	}
	
	
	private Runnable finishTask = new Runnable() {
		
		@Override
		public void run() {
			XMXPayActivity.this.finish();	
		}
	};
	
	@Override
	protected void onResume() {
		// Loads the start URL on every resume, so coming back to this screen restarts the page
		// rather than keeping its place.
		if(!TextUtils.isEmpty(notifyUrl)){
			webView.loadUrl(notifyUrl);
		}
		super.onResume();
	}
	
	@Override
	public void finish() {
		// Calls super first, then asks the manager to query the order. Because the script's back
		// and the back key both end here, either way of leaving starts the status check.
		super.finish();
		XMXPayManager.getInstance(this.getApplicationContext()).notifyWebOver();
	}
	
	@Override
	public void onBackPressed() {
		 // Web history is walked back first; only when none is left does the back key close the
		 // page and trigger the status check.
		 if(webView != null && webView.canGoBack()){
			 webView.goBack();
		 }else{
			 finish();
		 }
	}
		
	private WebChromeClient chromeClient = new WebChromeClient() {

		
		private CustomViewCallback customViewCallback = null;
		private View customView = null;

		/**
		 * 在进入视频全屏时调用，通知App进入全屏，以及App做全屏的处理等
		 */
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			// If a previous custom view's callback is still held, that view is ended and the new
			// request is dropped without being shown.
			if (customViewCallback != null) {
				this.customViewCallback.onCustomViewHidden();
				this.customViewCallback = null;
				return;
			}
			// Swaps the WebView out of its parent for the full-screen view; onHideCustomView later
			// swaps it back into the same parent.
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			parent.addView(view);
			customView = view;
			customViewCallback = callback;
			chromeClient = this;
		}

		public void onHideCustomView() {
			if (customView == null) {
				return;
			}
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater){
			// Same doubling for the app cache: needing 12 MB raises the quota to 24 MB.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Location is not shared with the pay page.
			callback.invoke(origin, false, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		  // Returning true marks the dialog as handled, so no dialog is shown. Each is answered as
		  // a blocked dialog: alerts and leaving the page go on, confirm and prompt are declined.
		  @Override
		  public boolean onJsAlert(WebView view, String url, String message, JsResult result) { 
		   result.confirm();
		   return true; 
		  }
		  
		  @Override
		  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		   result.confirm();
		   return true; 
		  }

		  @Override
		  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		   result.cancel();
		   return true; 
		  }
		  
		  @Override
		  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		   result.cancel();
		   return true; 
		  }
		  @Override 
		  public boolean onJsTimeout() { 
		   return true; 
		  }
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if(null != progressBar){
					// The spinner is hidden once progress reaches 100 and shown again for any
					// lower value, so each new load brings it back.
					if(newProgress >= 100){
						progressBar.setVisibility(View.GONE);
						return;
					}
					progressBar.setVisibility(View.VISIBLE);
				}
			}

	};

	
	private WebViewClient webViewClient = new WebViewClient() { 
		   
	    // Keeps every link inside this WebView by loading it here and returning true, so no other
	    // app is asked to open it.
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	webView.loadUrl(url); 
	    	return true; 
	    }

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling the handler stops the load on any certificate error instead of
			// proceeding.
			handler.cancel();
		}
	};

    public final class BackBridge{ 	
		@JavascriptInterface
		public final void back() {
			handler.post(finishTask);
		}
	}
}
