/*
 * These tests drive the dialog extension through AirRuntime: a call names an extension function
 * with its arguments, a step lets it run, and the test then takes the commActivity the runtime
 * reports as showing and presses its buttons. press clears the toast record and the event list
 * before each click, so each assertion sees only what that one click produced. A failed field
 * check shows as its toast text, and an accepted click as the events it sent. The later tests
 * cover broadcasts that reach an open dialog and the waiting dialog shown on the app itself.
 */
package com.talneza.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.talneza.AirRuntime;
import com.talneza.TestSupport;
import com.talneza.bestvpay.R;
import com.talneza.dialog.utils.DlgOneInput;
import com.talneza.dialog.utils.DlgSignUp;
import com.talneza.dialog.utils.commActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DialogExtensionTest {

    /**
     * Built again in setUp for each test, so events and shown screens do not carry from one test
     * to the next.
     */
    private AirRuntime air;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        air = new AirRuntime("com.talneza.dialog.aneExtension");
    }

    /**
     * Calls the function, steps once so the new screen can start, and returns the commActivity the
     * runtime reports as showing.
     */
    private commActivity open(String function, Object... args) {
        air.call(function, args);
        air.step();
        return air.showing(commActivity.class);
    }

    private static void type(Activity dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
    }

    /** Presses the button and says what it showed: the toast, or the events sent. */
    private String press(Activity dialog, int button) {
        // Clearing first makes shownToastCount count only this click; without it a toast from an
        // earlier press would be returned again.
        ShadowToast.reset();
        air.events.clear();
        dialog.findViewById(button).performClick();
        // A toast takes priority: if a click both toasted and sent events, only the toast text is
        // returned. Each event prints as its name, a space, then its payload, e.g. "[dlg_ts_enter
        // ]" for an empty payload.
        return ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : air.events.toString();
    }

    @Test
    public void messageDialogSendsEnterAndBack() throws Exception {
        commActivity dialog = open("DialogTs", "Title", "Hello");
        // The first two texts come from the call's arguments, and the two button labels come from
        // the dialog itself.
        assertEquals(Arrays.asList("Title", "Hello", "确定", "返回"), AirRuntime.texts(dialog));
        assertEquals("[dlg_ts_enter ]", press(dialog, R.id.ok));
        assertEquals("[dlg_ts_back ]", press(dialog, R.id.close));
        // Only the back button is checked to finish the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void inputDialogNeedsText() throws Exception {
        commActivity dialog = open("DialogInput", "Name", "Tom", "your name");
        assertEquals(Arrays.asList("Name", "Tom", "确定", "返回"), AirRuntime.texts(dialog));
        // With the field emptied, ok toasts instead of sending, and the third call argument then
        // shows as the field's hint, in parentheses.
        type(dialog, R.id.editText1, "");
        assertEquals("输入内容不能为空", press(dialog, R.id.ok));
        assertEquals(Arrays.asList("Name", "(your name)", "确定", "返回"), AirRuntime.texts(dialog));
        type(dialog, R.id.editText1, "Jerry");
        // The typed text is sent as a JSON object under the key input.
        assertEquals("[dlg_input_enter {\"input\":\"Jerry\"}]", press(dialog, R.id.ok));
        assertEquals("[dlg_input_back ]", press(dialog, R.id.close));
    }

    @Test
    public void phoneDialogChecksNumberAndCodeAndCountsDownTheCodeButton() throws Exception {
        commActivity dialog = open("DialogPhoneActive", "1380013800");
        assertEquals(Arrays.asList("手机激活", "1380013800", "(请输入验证码)", "获取验证码", "确定", "返回"), AirRuntime.texts(dialog));
        // The field still holds the 10-digit argument "1380013800", so asking for a code fails the
        // 11-digit check.
        assertEquals("请输入11位手机号", press(dialog, R.id.getcode));
        type(dialog, R.id.editText1, "");
        assertEquals("手机号不能为空", press(dialog, R.id.ok));
        type(dialog, R.id.editText1, "13800138000");
        assertEquals("[dlg_phonejh_getcode {\"phone\":\"13800138000\"}]", press(dialog, R.id.getcode));
        TextView getCode = dialog.findViewById(R.id.getcode);
        // After a code is requested the button is disabled and counts down from 60 seconds.
        assertFalse(getCode.isEnabled());
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // Idling the main looper 61 seconds runs the whole countdown, after which the button is
        // enabled again and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        assertEquals("验证码不能为空", press(dialog, R.id.ok));
        type(dialog, R.id.editText2, "12345");
        // A 5-digit code is rejected and the 6-digit one below is accepted and sent together with
        // the phone number.
        assertEquals("请输入6位验证码", press(dialog, R.id.ok));
        type(dialog, R.id.editText2, "123456");
        assertEquals("[dlg_phonejh_enter {\"phone\":\"13800138000\",\"jhcode\":\"123456\"}]", press(dialog, R.id.ok));
        assertEquals("[dlg_phonejh_back ]", press(dialog, R.id.close));
    }

    @Test
    public void passwordDialogNeedsTwoSameLongEnoughPasswords() throws Exception {
        commActivity dialog = open("DialogForgetPassword");
        assertEquals(Arrays.asList("重设密码", "(请输入新密码)", "(请再次输入新密码)", "确定", "返回"), AirRuntime.texts(dialog));
        // The checks run in this order: empty, then a mismatch ("abc" against "abd"), then a
        // length under 6 ("abc" twice is 3), so a mismatch is reported before a short length.
        assertEquals("密码不能为空", press(dialog, R.id.ok));
        type(dialog, R.id.editText1, "abc");
        type(dialog, R.id.editText2, "abd");
        assertEquals("两次输入的密码不一致", press(dialog, R.id.ok));
        type(dialog, R.id.editText2, "abc");
        assertEquals("密码不能少于6位", press(dialog, R.id.ok));
        type(dialog, R.id.editText1, "secret1");
        type(dialog, R.id.editText2, "secret1");
        assertEquals("[dlg_passwd_enter {\"passwd1\":\"secret1\",\"passwd2\":\"secret1\"}]", press(dialog, R.id.ok));
        assertEquals("[dlg_passwd_back ]", press(dialog, R.id.close));
    }

    @Test
    public void signUpDialogChecksItsFieldsAndSendsItsLinks() throws Exception {
        commActivity dialog = open("DialogSignUp", "tom", "secret1");
        // The username and password fields are filled from the two arguments, and "secret1" (7
        // characters) passes the length check on the first ok.
        assertEquals(Arrays.asList("tom", "secret1", "确定", "返回", "忘记密码", "一键注册"), AirRuntime.texts(dialog));
        assertEquals("[dlg_signup_enter {\"uname\":\"tom\",\"passwd\":\"secret1\"}]", press(dialog, R.id.ok));
        // The forget-password link sends only the username, and the one-key link sends no payload.
        assertEquals("[dlg_signup_forget_password {\"uname\":\"tom\"}]", press(dialog, R.id.findpwd));
        assertEquals("[dlg_signup_onekey ]", press(dialog, R.id.onesignup));
        type(dialog, R.id.editText2, "12345");
        assertEquals("密码不能少于6位", press(dialog, R.id.ok));
        type(dialog, R.id.editText2, "");
        assertEquals("密码不能为空", press(dialog, R.id.ok));
        // Both fields are empty here, yet the username toast is shown, so the username is checked
        // before the password.
        type(dialog, R.id.editText1, "");
        assertEquals("用户名不能为空", press(dialog, R.id.ok));
        assertEquals("[dlg_signup_back ]", press(dialog, R.id.close));
    }

    @Test
    public void broadcastsReachTheOpenDialog() throws Exception {
        commActivity dialog = open("DialogTs", "Title", "Hello");
        // DialogBroadcast hands an action name and its arguments to the open dialog; showWaiting
        // shows the dialog's own waiting dialog.
        air.call("DialogBroadcast", "showWaiting", "Loading", true, "Wait");
        air.step();
        assertTrue(dialog.mProgressDialog.isShowing());
        air.call("DialogBroadcast", "alert", "Saved", 2000);
        air.step();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        air.call("DialogBroadcast", "hideWaiting");
        air.step();
        // hideWaiting sets the field to null rather than leaving a dismissed dialog in it.
        assertEquals(null, dialog.mProgressDialog);
        air.call("DialogBroadcast", "exitActivity");
        air.step();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void waitingDialogOnTheAppShowsHidesAndReportsCancel() throws Exception {
        // ShowWaiting, HideWaiting and Alert act within the call itself, with no step needed; only
        // the cancel event below needs one.
        air.call("ShowWaiting", "Loading", false, "Wait");
        ProgressDialog waiting = aneContext.mProgressDialog;
        assertTrue(waiting.isShowing());
        air.call("HideWaiting");
        assertFalse(waiting.isShowing());
        air.call("ShowWaiting", "Loading", true, "Wait");
        // Opened as cancelable, so cancelling it sends dlg_comm_waiting_keysec once the runtime
        // has stepped.
        Dialog cancelable = ShadowDialog.getLatestDialog();
        cancelable.cancel();
        air.step();
        assertEquals(Collections.singletonList("dlg_comm_waiting_keysec "), air.events);
        air.call("Alert", "Done", 2000);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputAndSignUpDialogsOpenWithoutTheirTexts() throws Exception {
        // Built directly, with no extension call, so the screens get no texts: the input dialog
        // shows "(null)" as its hints, and the sign-up dialog shows its own hints.
        Activity input = Robolectric.buildActivity(DlgOneInput.class).setup().get();
        assertEquals(Arrays.asList("(null)", "(null)", "确定", "返回"), AirRuntime.texts(input));
        Activity signUp = Robolectric.buildActivity(DlgSignUp.class).setup().get();
        assertEquals(Arrays.asList("(用户名)", "(密码)", "确定", "返回", "忘记密码", "一键注册"), AirRuntime.texts(signUp));
    }

    @Test
    public void aWaitingDialogCanBeShownAgainAfterACancelAndASecondOneIsStillHidden() throws Exception {
        commActivity dialog = open("DialogTs", "Title", "Hello");
        air.call("DialogBroadcast", "showWaiting", "Loading", true, "Wait");
        air.step();
        // A cancel does not stop the next showWaiting from showing a new waiting dialog.
        dialog.mProgressDialog.cancel();
        air.call("DialogBroadcast", "showWaiting", "Saving", true, "Wait");
        air.step();
        assertTrue(dialog.mProgressDialog.isShowing());

        air.call("ShowWaiting", "Loading", false, "Wait");
        // The first dialog is kept before the second ShowWaiting, so the single HideWaiting below
        // is shown to hide it too.
        ProgressDialog first = aneContext.mProgressDialog;
        air.call("ShowWaiting", "Saving", false, "Wait");
        air.call("HideWaiting");
        assertFalse(first.isShowing());
    }

    @Test
    public void aDialogClosedWithoutBackOrExitTakesNoMoreBroadcasts() throws Exception {
        commActivity dialog = open("DialogTs", "Title", "Hello");
        // Finished directly, not through its back button or exitActivity; the alert broadcast
        // afterwards must not toast.
        dialog.finish();
        air.step();
        ShadowToast.reset();
        air.call("DialogBroadcast", "alert", "Saved", 2000);
        air.step();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
