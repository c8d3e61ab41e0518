/*
 * These tests check the pay extension with one fixed order: app name, key, trade number, price,
 * goods name and notify URL. pay() calls it, steps, and returns the PayActivity that opened, while
 * air.others records the intents sent outside the app. Without the pay package installed the order
 * fails and a market link for that package is opened. With it installed, a QC intent carries an
 * MD5 key and the order fields, and the result extras that come back are reported as events.
 */
package com.talneza.hisensepay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talneza.AirRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HisensePayTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with its own runtime.
     */
    private final AirRuntime air;

    public HisensePayTest() throws Exception {
        air = new AirRuntime("com.talneza.hisensepay.AneExtension");
    }

    private PayActivity pay() {
        air.call("HisensePay", "TV App", "k3y", "H100", "0.01", "VIP", "http://notify.test/");
        air.step();
        return air.showing(PayActivity.class);
    }

    @Test
    public void withoutThePayAppItFailsAndOpensTheMarket() throws Exception {
        pay();
        assertEquals(Collections.singletonList("pay_failed "), air.events);
        assertEquals("himarket://details?id=com.hisense.hitv.payment", air.others.get(0).getDataString());
    }

    @Test
    public void thePayAppGetsTheOrderAndItsAnswerIsReported() throws Exception {
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.hisense.hitv.payment";
        // Registering a package under that name in the shadow package manager makes the pay app
        // count as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(payApp);
        PayActivity screen = pay();
        Intent qc = air.others.get(0);
        assertEquals("com.hisense.hitv.payment.QC", qc.getAction());
        // The expected key is the MD5 of the package name "com.talneza.bestvpay" followed directly
        // by the app key "k3y". %032x keeps leading zeros, so the result is always 32 lowercase
        // hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("com.talneza.bestvpayk3y".getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), qc.getStringExtra("paymentMD5Key"));
        // The five order fields reach the intent unchanged, in call order.
        assertEquals("TV App|H100|0.01|VIP|http://notify.test/", qc.getStringExtra("appName") + "|" + qc.getStringExtra("tradeNum")
                + "|" + qc.getStringExtra("goodsPrice") + "|" + qc.getStringExtra("goodsName") + "|" + qc.getStringExtra("notifyUrl"));

        // WAIT_BUYER_PAY is reported as pay_failed with an empty payload.
        shadowOf(screen).receiveResult(qc, Activity.RESULT_OK, new Intent().putExtra("payResult", "WAIT_BUYER_PAY"));
        screen = pay();
        // The second order's request is the second intent recorded. TRADE_SUCCESS is reported as
        // pay_success with its trade_no as the payload.
        shadowOf(screen).receiveResult(air.others.get(1), Activity.RESULT_OK,
                new Intent().putExtra("payResult", "TRADE_SUCCESS").putExtra("trade_no", "H100"));
        assertEquals(Arrays.asList("pay_failed ", "pay_success H100"), air.events);
    }
}
