/*
 * Tests AuthenManager's sign-in under Robolectric against the local servers that TestSupport
 * starts. A callback records each progress step, success and failure as text in order, and a
 * helper runs the main looper until a final entry arrives. The cases cover a first run against a
 * later run with the stored user, a refused login's code and message, which context the singleton
 * keeps, and how AuthenResult picks requested body values.
 */
package com.lanvezo.ott.auth.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talneza.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AuthenManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList lets callbacks add entries from any thread while the wait loop reads
     * the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private final AuthenManager.IAuthenCallBack callback = new AuthenManager.IAuthenCallBack() {
        @Override
        public void onAuthenFailed(int errorCode, String errorMessage) {
            calls.add("failed " + errorCode + " " + errorMessage);
        }

        @Override
        public void onAuthenSuccess(AuthenResult result) {
            calls.add("success " + result.getUserID() + " " + result.getUserGroup() + " " + result.getUserGroup2());
        }

        @Override
        public void onAuthenProgress(int step) {
            calls.add("step " + step);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
    }

    private void authenticate() throws Exception {
        // The list is cleared on each call, so every assertion sees only that run's sequence.
        calls.clear();
        AuthenManager.getIntance(app).startAuth(callback);
        // Waits up to 15 seconds, running the main looper every 20 ms, until the last entry is no
        // longer a step, meaning success or failure has arrived; on timeout it simply returns and
        // the assertions fail.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && (calls.isEmpty() || calls.get(calls.size() - 1).startsWith("step")); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstRunOpensThenLogsInAndALaterRunLogsInWithTheStoredUser() throws Exception {
        authenticate();
        String user = AuthenConfig.getUserId(app);
        // The first run passes steps 0 to 3, and the expected groups are group-<id> and
        // member-<id> for the newly stored user.
        assertEquals("[step 0, step 1, step 2, step 3, success " + user + " group-" + user + " member-" + user + "]",
                calls.toString());
        assertEquals("member-" + user, AuthenConfig.getUserGroup2(app));
        assertTrue(AuthenConfig.getUserToken(app).length() > 0);

        authenticate();
        // With a user already stored, the second run starts at step 2 and skips steps 0 and 1.
        assertEquals("[step 2, step 3, success " + user + " group-" + user + " member-" + user + "]", calls.toString());
    }

    @Test
    public void aRefusedLoginReportsTheServersCodeAndMessage() throws Exception {
        // User 999 and the address on port 8790 send the run straight to login, where the server
        // refuses it with code -2 and that message.
        AuthenConfig.saveUserId(app, "999");
        AuthenConfig.saveAAAservAddress(app, "http://127.0.0.1:8790");
        authenticate();
        assertEquals("[step 2, step 3, failed -2 no such user: 999]", calls.toString());
    }

    @Test
    public void keepsTheApplicationRatherThanTheActivityItIsGiven() throws Exception {
        // Given an activity, getIntance must keep the application instead, which the test reads
        // from the private mContext field by reflection.
        AuthenManager manager = AuthenManager.getIntance(Robolectric.buildActivity(android.app.Activity.class).get());
        Field context = AuthenManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        assertSame(app, context.get(manager));
    }

    @Test
    public void requestedBodyValuesOfAnyTypeAreKept() throws Exception {
        // The body holds a string and a number; each is kept with its JSON type, and a key that is
        // absent gives null, in the order asked.
        AuthenResult result = AuthenResult.getAuthenResult(
                "{\"Response\":{\"Header\":{\"RC\":0},\"Body\":{\"UserToken\":\"t1\",\"BindStatus\":1}}}",
                "UserToken", "BindStatus", "Missing");
        result.parse();
        assertEquals(Arrays.asList("t1", 1, null), Arrays.asList(result.getValues()));
    }
}
