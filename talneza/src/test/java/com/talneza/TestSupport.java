/*
 * Starts the local sign-in, pay and app-pay report servers the first time it is called. Before
 * each test it resets state that would otherwise carry over: the paid flag, the recorded reports,
 * XMXPayManager, the dialog context's progress dialog, both manager singletons, and AppPay's
 * non-final String statics. Private fields are written through reflection.
 */
package com.talneza;

import com.ixvevio.pay.XMXPayManager;
import com.lanvezo.ott.auth.thirdparty.AuthenManager;
import com.lanvezo.ott.pay.apppay.BestvAppPayManager;
import com.lanvezo.ott.pay.apppay.core.AppPay;
import com.talneza.dialog.aneContext;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;

import standin.AppPayServices;
import standin.PayService;
import standin.SignInService;
import standin.StandInServers;

/** The stand-in servers for the tests, and a clean start for the libraries' singletons. */
public final class TestSupport {

    /** The pay server, whose orders a test may mark paid. */
    public static final class PaidPayService extends PayService {
        /**
         * volatile, because the HTTP server's threads read the flag while the test thread sets it.
         */
        public volatile boolean paid;

        PaidPayService() {
            // Registers just the one app key and secret pair from StandInServers.
            super(Collections.singletonMap(StandInServers.APP_KEY, StandInServers.APP_SECRET));
        }

        @Override
        protected int status(String orderId) {
            // While paid is set, every order reports status 1; otherwise the parent's answer
            // stands.
            return paid ? 1 : super.status(orderId);
        }
    }

    public static final PaidPayService PAY = new PaidPayService();
    public static final AppPayServices APP_PAY = new AppPayServices();
    private static HttpServer server;

    private TestSupport() {
    }

    /** Starts the stand-ins once, on the port that the app's settings name, and forgets the last test's state. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = StandInServers.start(StandInServers.PORT, new SignInService(), PAY, APP_PAY);
            // Points pay.server.url at the same port, so code that reads this property reaches the
            // local server.
            System.setProperty("pay.server.url", "http://127.0.0.1:" + StandInServers.PORT);
        }
        PAY.paid = false;
        APP_PAY.reports().clear();
        XMXPayManager.clear();
        aneContext.mProgressDialog = null;
        set(AuthenManager.class, "INSTANCE", null);
        set(BestvAppPayManager.class, "INSTANCE", null);
        for (Field field : AppPay.class.getDeclaredFields()) {
            // Clears each static String field of AppPay that is not final, so no value set by an
            // earlier test remains.
            if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers())) {
                set(AppPay.class, field.getName(), null);
            }
        }
    }

    /**
     * Writes a static field by name, private or not; a wrong name throws NoSuchFieldException.
     */
    public static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
