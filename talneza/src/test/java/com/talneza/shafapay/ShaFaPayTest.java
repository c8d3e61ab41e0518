package com.talneza.shafapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevio.pay.PayInfo;
import com.ixvevio.pay.PayWayAct;
import com.ixvevio.pay.XMXPayActivity;
import com.ixvevio.pay.XMXPayManager;
import com.talneza.AirRuntime;
import com.talneza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShaFaPayTest {

    private AirRuntime air;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        air = new AirRuntime("com.talneza.shafapay.ShaFaExtension");
    }

    /** ShaFaInit and ShaFaPay, then the chooser's button with that label. */
    private void payWith(String secret, String button) throws Exception {
        // The secret given here decides whether the server accepts the order; a wrong one is
        // covered below.
        air.call("ShaFaInit", "shafa-test-key", secret);
        air.call("ShaFaPay", "VIP", 6.0, "c1");
        choose(button);
    }

    /** The chooser's button with that label, for an order of 6.0. */
    private void choose(String button) {
        air.step();
        PayWayAct chooser = air.showing(PayWayAct.class);
        assertTrue(AirRuntime.texts(chooser).contains("支付金额:   6.0元"));
        // The chooser's buttons have no ids: the content root's first child holds the layout, and
        // its last child holds the row of buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every button whose label matches is clicked, and no click happens when none matches.
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(button)) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    /** Alipay, then the order page at the URL that the server gave. */
    private XMXPayActivity orderPage() throws Exception {
        payWith("shafa-test-secret", "选择支付宝");
        // The page appears only after a server round trip, so this polls until the page is shown
        // or the 15000 limit passes.
        assertTrue(air.runUntil(() -> air.showing(XMXPayActivity.class) != null, 15000));
        XMXPayActivity page = air.showing(XMXPayActivity.class);
        // The page must be at the server's /pay/ path, followed by an order id of XO and digits.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:8790/pay/XO\\d+"));
        return page;
    }

    private static WebView web(XMXPayActivity page) {
        // The web view is the first child of the content root's first child.
        return (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void closingThePageOfAnUnpaidOrderFails() throws Exception {
        orderPage().onBackPressed();
        assertTrue(air.awaitEvent("pay_faile "));
        // The condition is never true, so this just waits the full period, letting a late second
        // event show in the check below.
        air.runUntil(() -> false, 1000);
        assertEquals(Collections.singletonList("pay_faile "), air.events);
    }

    @Test
    public void closingThePageOfAPaidOrderSucceedsWithTheOrderId() throws Exception {
        XMXPayActivity page = orderPage();
        // Set before the back press, so the close sees the order as paid and reports success.
        TestSupport.PAY.paid = true;
        page.onBackPressed();
        assertTrue(air.runUntil(() -> !air.events.isEmpty(), 15000));
        // The success payload is the order id, in the same XO-and-digits form as the page URL.
        assertTrue(air.events.toString(), air.events.get(0).matches("pay_success XO\\d+"));
    }

    @Test
    public void cancelOnTheChooserFails() throws Exception {
        payWith("shafa-test-secret", "取消");
        // Cancel reports failure at once, with no waiting.
        assertEquals(Collections.singletonList("pay_faile "), air.events);
    }

    @Test
    public void aWrongSecretFailsWithoutAPage() throws Exception {
        payWith("wrong-secret", "选择支付宝");
        // A wrong secret reports failure, and no order page is opened.
        assertTrue(air.awaitEvent("pay_faile "));
        assertNull(air.showing(XMXPayActivity.class));
    }

    @Test
    public void backAfterFollowingALinkGoesBackOnThePage() throws Exception {
        XMXPayActivity page = orderPage();
        // Two history entries let the web view go back, so back steps back once in the page
        // instead of closing it.
        shadowOf(web(page)).pushEntryToHistory(shadowOf(web(page)).getLastLoadedUrl());
        shadowOf(web(page)).pushEntryToHistory("http://127.0.0.1:8790/pay/help");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
    }

    @Test
    public void thePageGetsNoLocationAndItsScriptDialogsAreAnswered() throws Exception {
        WebChromeClient client = shadowOf(web(orderPage())).getWebChromeClient();
        List<Boolean> answers = new ArrayList<Boolean>();
        client.onGeolocationPermissionsShowPrompt("http://127.0.0.1:8790", (origin, allow, retain) -> answers.add(allow));
        JsResult.ResultReceiver receiver = result -> answers.add(result.getResult());
        client.onJsAlert(null, "", "a", new JsResult(receiver));
        client.onJsBeforeUnload(null, "", "b", new JsResult(receiver));
        // The location request is denied (false), and the alert and before-unload dialogs are
        // confirmed (true) in that order.
        assertEquals(Arrays.asList(false, true, true), answers);
        JsResult confirm = new JsResult(receiver);
        client.onJsConfirm(null, "", "c", confirm);
        JsPromptResult prompt = new JsPromptResult(receiver);
        client.onJsPrompt(null, "", "d", "", prompt);
        // Confirm and prompt dialogs are cancelled instead of answered.
        assertTrue(shadowOf(confirm).wasCancelled() && shadowOf(prompt).wasCancelled());
    }

    @Test
    public void aCallerWithoutCustomDataGetsTheOrderPageAndEachStatusOnTheMainThread() throws Exception {
        // A thread-safe list, since each status records whether it arrived on the main looper and
        // may be added from another thread.
        List<String> statuses = new CopyOnWriteArrayList<String>();
        // The manager is used directly, with no extension call, and the order has only a name and
        // a price.
        XMXPayManager.init("shafa-test-key", "shafa-test-secret");
        PayInfo info = new PayInfo();
        info.setName("VIP");
        info.setPrice(6.0);
        XMXPayManager.getInstance(RuntimeEnvironment.getApplication()).pay(info,
                (status, order) -> statuses.add(status + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other")));
        choose("选择支付宝");
        assertTrue(air.runUntil(() -> air.showing(XMXPayActivity.class) != null, 15000));
        air.showing(XMXPayActivity.class).onBackPressed();
        assertTrue(air.runUntil(() -> statuses.size() > 1, 15000));
        // Closing an unpaid order gives exactly these two statuses in this order, both on the main
        // looper.
        assertEquals(Arrays.asList(XMXPayManager.STATUS_ORDER_BACK + " main", XMXPayManager.STATUS_ORDER_STATUS_OPEN + " main"), statuses);
    }
}
