package tv.huan.huanpay4;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import tv.huan.huanpay4.been.PayInfo;

/**
 * Stand-in for the TV store's billing SDK, which can't be had here: a web view that loads a pay
 * page for the order. The page only shows the order and the account it would pay with; no payment
 * is made. Its onKeyBack() closes the pay screen.
 */
public class HuanPayView extends WebView {

	public HuanPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void load(final Activity activity, PayInfo info) {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void close() {
				activity.finish();
			}
		}, "payPage");
		String account = info.accountID == null ? "" : info.accountID + " (" + info.validateType + ")";
		String page = "<html><body><script>function onKeyBack(){payPage.close();}</script>"
				+ "<h2>" + Html.escapeHtml(info.productName) + "</h2>"
				+ "<p>" + Html.escapeHtml(info.productPrice) + " x " + info.productCount + "</p>"
				+ "<p>" + Html.escapeHtml(info.appSerialNo) + "</p>"
				+ "<p>" + Html.escapeHtml(account) + "</p></body></html>";
		loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
	}
}
