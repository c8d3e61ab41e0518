/*
 * Drives the BesTvPay extension through AirRuntime against the local servers. The BesTvPay call
 * signs in and opens the QR pay screen, NotifyStatus turns that screen to success, and the back
 * key leads through a confirm dialog to a failed close. A refused sign-in and an empty client code
 * each end in their own status event. Reports the screen sends are read from the app-pay service's
 * list, waiting until one with the wanted prefix arrives.
 */
package com.talneza.bestvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvezo.ott.auth.thirdparty.AuthenConfig;
import com.lanvezo.ott.pay.apppay.BestvAppPayManager;
import com.lanvezo.ott.pay.apppay.core.AppPayActivity;
import com.talneza.AirRuntime;
import com.talneza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BesTvPayTest {

    private AirRuntime air;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        air = new AirRuntime("com.talneza.bestvpay.AneExtension");
    }

    private AppPayActivity payToQrScreen() throws Exception {
        // The price 1990 is shown later as ￥19.90元, so it is read as hundredths.
        air.call("BesTvPay", "T1001", "VIP", "1990");
        assertTrue(air.runUntil(() -> air.showing(AppPayActivity.class) != null, 15000));
        return air.showing(AppPayActivity.class);
    }

    /** The first report that the report service received starting so, once there is one. */
    private String awaitReport(String start) throws Exception {
        air.runUntil(() -> TestSupport.APP_PAY.reports().stream().anyMatch(r -> r.startsWith(start)), 15000);
        // Gives "none" when no matching report arrives within 15 seconds, so the caller's
        // assertion shows that.
        return TestSupport.APP_PAY.reports().stream().filter(r -> r.startsWith(start)).findFirst().orElse("none");
    }

    @Test
    public void signsInShowsTheQrCodeAndTurnsToSuccessOnNotify() throws Exception {
        AppPayActivity screen = payToQrScreen();
        // Both events have empty levels, so each entry ends with a space after its code.
        assertEquals(Arrays.asList("event_authen_success ", "event_pay_start "), air.events);
        assertEquals(Arrays.asList("手机扫码", "支付成功", "请使用手机扫描二维码完成支付", "电视支付", "VIP*1", "￥19.90元"),
                AirRuntime.texts(screen));
        ImageView qr = screen.findViewById(R.id.scan_image);
        assertEquals(360, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        String user = AuthenConfig.getUserId(RuntimeEnvironment.getApplication());
        // The user fields come from the stored sign-in, and user_group carries the member-<id>
        // value.
        assertEquals("paystart?version=1&app_name=%E7%94%B5%E8%A7%86%E6%94%AF%E4%BB%98&package_name=com.talneza.bestvpay"
                + "&version_name=1.0&version_code=1&user_id=" + user + "&user_group=member-" + user, awaitReport("paystart?"));

        air.call("NotifyStatus", "SUCCESS", "alipay");
        // One step lets the status change reach the screen through the main looper before its
        // views are checked.
        air.step();
        assertEquals(View.GONE, screen.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.success_layout).getVisibility());
        // With the QR side hidden, its scan hint drops out of the shown texts.
        assertEquals(Arrays.asList("手机扫码", "支付成功", "电视支付", "VIP*1", "￥19.90元"), AirRuntime.texts(screen));
        String complete = awaitReport("paycomplete?");
        // The completion report carries the fee, the item name, and the status and type passed to
        // NotifyStatus.
        assertTrue(complete, complete.endsWith("&consume_fee=1990&item_name=VIP&description=1&return_code=SUCCESS&gateway_code=alipay"));
    }

    @Test
    public void backAsksToConfirmAndConfirmingReportsFailedAndCloses() throws Exception {
        AppPayActivity screen = payToQrScreen();
        // Back on an unpaid order asks for confirmation instead of closing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("订单尚未支付完成，确定要退出吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        air.step();
        assertTrue(screen.isFinishing());
        // Closing unpaid reports FAILED with gateway_code UNKNOW.
        assertTrue(awaitReport("paycomplete?").endsWith("&return_code=FAILED&gateway_code=UNKNOW"));
    }

    @Test
    public void aRefusedSignInSendsAuthenFailed() throws Exception {
        AuthenConfig.saveUserId(RuntimeEnvironment.getApplication(), "999");
        // With user 999 on port 8790 the sign-in is refused, so no pay start event follows the
        // failure event.
        AuthenConfig.saveAAAservAddress(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8790");
        air.call("BesTvPay", "T1002", "VIP", "1990");
        assertTrue(air.awaitEvent("event_authen_failed no such user: 999"));
        assertFalse(air.events.contains("event_pay_start "));
    }

    @Test
    public void anEmptyClientCodeEndsInPayError() throws Exception {
        // The manager is created before clientCode is cleared, so the cleared value is the one in
        // place when the call runs; the app_pay_features preferences are emptied too.
        BestvAppPayManager.getInstance(RuntimeEnvironment.getApplication());
        TestSupport.set(com.lanvezo.ott.pay.apppay.core.AppPay.class, "clientCode", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_pay_features", 0).edit().clear().commit();
        air.call("BesTvPay", "T1003", "VIP", "1990");
        assertTrue(air.awaitEvent("event_pay_error 接入方client_code未正确配置"));
        // No pay screen opens on this error.
        assertEquals(null, air.showing(AppPayActivity.class));
    }
}
