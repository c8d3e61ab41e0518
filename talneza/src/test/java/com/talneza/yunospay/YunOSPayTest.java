/*
 * These tests run a YunOSPay order until it reports an event and check that the first screen
 * started has finished by then. The unpaid case takes the client's answer as the test environment
 * gives it. The paid case installs a Robolectric shadow of PayClient whose YunPay answers paid.
 */
package com.talneza.yunospay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.talneza.AirRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YunOSPayTest {

    /** The OS pay client answering paid: set by this test alone. */
    @Implements(PayClient.class)
    public static class PaidPayClient {
        /**
         * Returns a result built with true and empty text. The test's Config instruments the
         * client package so this shadow replaces the real method.
         */
        @Implementation
        public YunOSPayResult YunPay(Context context, String orderInfo, String sign, Bundle params) {
            return new YunOSPayResult(true, "");
        }
    }

    private AirRuntime pay() throws Exception {
        AirRuntime air = new AirRuntime("com.talneza.yunospay.AneExtension");
        air.call("YunOSPay", "P1", "VIP", "0.01", "Y100", "http://notify.test/");
        // Waits until the first event arrives or the 15000 limit passes.
        assertTrue(air.runUntil(() -> !air.events.isEmpty(), 15000));
        assertTrue(air.started.get(0).isFinishing());
        return air;
    }

    @Test
    public void theUnpaidAnswerFailsWithTheFeedbackAndAToast() throws Exception {
        AirRuntime air = pay();
        // The failure text is a fixed prefix followed by the client's feedback; the same text is
        // sent as the payload and shown as a toast.
        String text = "付款失败,no OS pay client on this device (alipay)";
        assertEquals(Collections.singletonList("pay_faile " + text), air.events);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PaidPayClient.class, instrumentedPackages = "com.aliyun.pay.client")
    public void aPaidAnswerSucceeds() throws Exception {
        // Success sends a fixed text as its payload, even though the paid answer carries empty
        // text.
        assertEquals(Collections.singletonList("pay_success 付款成功"), pay().events);
    }
}
