/*
 * Checks the DangBei path. The DangBeiPay call opens PayActivity, which opens the SDK screen with
 * the order under the SDK's keys. The SDK's answer then becomes pay_faile, or pay_success with the
 * trade number. The last case checks that MainActivity's pay button opens the SDK screen.
 */
package com.talneza.dangbeitvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.talneza.AirRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DangBeiPayTest {

    /**
     * Joins the five SDK extras in order with "|", so one assertion checks them all.
     */
    private static String extras(Intent intent) {
        return intent.getStringExtra("PID") + "|" + intent.getStringExtra("Pname") + "|" + intent.getStringExtra("Pprice")
                + "|" + intent.getStringExtra("Pdesc") + "|" + intent.getStringExtra("Pchannel");
    }

    @Test
    public void theSdkScreenGetsTheOrderAndItsUnpaidAnswerFails() throws Exception {
        AirRuntime air = new AirRuntime("com.talneza.dangbeitvpay.AneExtension");
        // Of the six arguments, O100 never reaches the SDK intent; the others arrive as PID, name,
        // price, description and channel.
        air.call("DangBeiPay", "7", "O100", "VIP", "2", "one month", "004");
        air.step();
        air.step();
        // Here the SDK screen answers without a paid result, so PayActivity reports pay_faile and
        // finishes.
        assertEquals(PayActivity.class, air.started.get(0).getClass());
        assertEquals(DangBeiPayActivity.class, air.started.get(1).getClass());
        assertEquals("7|VIP|2|one month|004", extras(air.started.get(1).getIntent()));
        assertEquals(Collections.singletonList("pay_faile "), air.events);
        assertTrue(air.started.get(0).isFinishing());
    }

    @Test
    public void aPaidAnswerSucceedsWithTheTradeNumber() throws Exception {
        AirRuntime air = new AirRuntime("com.talneza.dangbeitvpay.AneExtension");
        air.call("DangBeiPay", "7", "O100", "VIP", "2", "one month", "004");
        // PayActivity is built by hand from the intent the call started, so the test can feed it
        // the SDK's result directly.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(air.activity).getNextStartedActivity()).setup().get();
        Intent sdk = shadowOf(pay).getNextStartedActivity();
        // RESULT_OK with back=1 is the paid case, and the Out_trade_no value becomes the event
        // level.
        shadowOf(pay).receiveResult(sdk, Activity.RESULT_OK, new Intent().putExtra("back", 1).putExtra("Out_trade_no", "DB42"));
        assertEquals(Collections.singletonList("pay_success DB42"), air.events);
    }

    @Test
    public void mainActivitysPayButtonOpensTheSdkScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // MainActivity's first content view acts as the pay button and opens the SDK screen
        // directly with its own fixed order.
        Intent sdk = shadowOf(main).getNextStartedActivity();
        assertEquals(DangBeiPayActivity.class.getName(), sdk.getComponent().getClassName());
        assertEquals("1|全部套装|2|智象极速识字|004", extras(sdk));
    }
}
