/*
 * These tests check the pay page that the extension loads into its HuanPayView. The page is loaded
 * from data and shows the order fields, plus a test account line when the last call argument is
 * false. The back key is handed to the page as a script call. ResourceUtil still finds the layout
 * by name when the package name differs.
 */
package com.talneza.huanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.KeyEvent;

import com.talneza.AirRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import tv.huan.huanpay4.HuanPayView;

@RunWith(RobolectricTestRunner.class)
public class HuanPayTest {

    /**
     * Each call builds its own runtime, so the two pages in the first test come from separate
     * orders.
     */
    private ShadowWebView payPage(boolean huan) throws Exception {
        AirRuntime air = new AirRuntime("com.talneza.huanpay.AneExtension");
        air.call("HuanPay", "VIP", "9.90", "S100", "http://notify.test/", huan);
        air.step();
        HuanPayView view = air.showing(PayActivity.class).findViewById(R.id.webview);
        return shadowOf(view);
    }

    @Test
    public void loadsThePayPageForTheOrderWithTheTestAccountUnlessHuan() throws Exception {
        String page = payPage(false).getLastLoadDataWithBaseURL().data;
        // The page text is the failure message. The fields appear as name, price times one, order
        // number, then the test account.
        assertTrue(page, page.contains("<h2>VIP</h2><p>9.90 x 1</p><p>S100</p><p>HUANTEST000000 (HUANTEST)</p>"));
        assertFalse(payPage(true).getLastLoadDataWithBaseURL().data.contains("HUANTEST"));
    }

    @Test
    public void backIsHandedToThePage() throws Exception {
        AirRuntime air = new AirRuntime("com.talneza.huanpay.AneExtension");
        air.call("HuanPay", "VIP", "9.90", "S100", "http://notify.test/", true);
        air.step();
        PayActivity screen = air.showing(PayActivity.class);
        // onKeyDown returning true means the screen consumed the back key instead of closing, and
        // the page gets javascript:onKeyBack() loaded.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        HuanPayView view = screen.findViewById(R.id.webview);
        assertEquals("javascript:onKeyBack()", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void findsTheLayoutWhenTheAppIdDiffersFromThePackage() throws Exception {
        // The context reports a package name with a ".debug" suffix, yet the lookup by the text
        // "R.layout.pay" still returns the real layout id.
        ResourceUtil resources = new ResourceUtil(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.talneza.bestvpay.debug";
            }
        });
        assertEquals(R.layout.pay, resources.getLayoutId("R.layout.pay"));
    }
}
