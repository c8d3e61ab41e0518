package com.talneza.shafapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevio.pay.PayWayAct;
import com.ixvevio.pay.XMXPayActivity;
import com.talneza.AirRuntime;
import com.talneza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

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
        air.call("ShaFaInit", "shafa-test-key", secret);
        air.call("ShaFaPay", "VIP", 6.0, "c1");
        air.step();
        PayWayAct chooser = air.showing(PayWayAct.class);
        assertTrue(AirRuntime.texts(chooser).contains("支付金额:   6.0元"));
        ViewGroup buttons = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(button)) {
                buttons.getChildAt(i).performClick();
            }
        }
    }

    /** Alipay, then the order page at the URL that the server gave. */
    private XMXPayActivity orderPage() throws Exception {
        payWith("shafa-test-secret", "选择支付宝");
        assertTrue(air.runUntil(() -> air.showing(XMXPayActivity.class) != null, 15000));
        XMXPayActivity page = air.showing(XMXPayActivity.class);
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:8790/pay/XO\\d+"));
        return page;
    }

    @Test
    public void closingThePageOfAnUnpaidOrderFails() throws Exception {
        orderPage().onBackPressed();
        assertTrue(air.awaitEvent("pay_faile "));
        air.runUntil(() -> false, 1000);
        assertEquals(Collections.singletonList("pay_faile "), air.events);
    }

    @Test
    public void closingThePageOfAPaidOrderSucceedsWithTheOrderId() throws Exception {
        XMXPayActivity page = orderPage();
        TestSupport.PAY.paid = true;
        page.onBackPressed();
        assertTrue(air.runUntil(() -> !air.events.isEmpty(), 15000));
        assertTrue(air.events.toString(), air.events.get(0).matches("pay_success XO\\d+"));
    }

    @Test
    public void cancelOnTheChooserFails() throws Exception {
        payWith("shafa-test-secret", "取消");
        assertEquals(Collections.singletonList("pay_faile "), air.events);
    }

    @Test
    public void aWrongSecretFailsWithoutAPage() throws Exception {
        payWith("wrong-secret", "选择支付宝");
        assertTrue(air.awaitEvent("pay_faile "));
        assertNull(air.showing(XMXPayActivity.class));
    }
}
