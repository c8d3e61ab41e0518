package com.talneza;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the AIR runtime for one extension call, from the command line (see the README):
 * -Dair.extension=CLASS -Dair.function=NAME -Dair.args=A,B,... where an argument is a string
 * unless written int:N, num:N or bool:true|false. It prints each activity the call starts with the
 * texts it shows, each toast and dialog, each intent that no activity of the app answers, and each
 * status event, until nothing new has happened for two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

    @Test
    public void run() throws Exception {
        AirRuntime air = new AirRuntime(System.getProperty("air.extension"));
        List<Object> args = new ArrayList<Object>();
        String text = System.getProperty("air.args", "");
        for (String arg : text.isEmpty() ? new String[0] : text.split(",", -1)) {
            args.add(arg.startsWith("int:") ? (Object) Integer.valueOf(arg.substring(4))
                    : arg.startsWith("num:") ? (Object) Double.valueOf(arg.substring(4))
                    : arg.startsWith("bool:") ? (Object) Boolean.valueOf(arg.substring(5)) : arg);
        }
        System.out.println("call " + System.getProperty("air.function") + args);
        air.call(System.getProperty("air.function"), args.toArray());

        int activities = 0, events = 0, others = 0;
        CharSequence toast = null;
        Dialog dialog = null;
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 30000; System.currentTimeMillis() < end
                && System.currentTimeMillis() - quietSince < 2000; Thread.sleep(50)) {
            air.step();
            List<String> news = new ArrayList<String>();
            for (; activities < air.started.size(); activities++) {
                news.add("activity " + air.started.get(activities).getClass().getName() + " "
                        + AirRuntime.texts(air.started.get(activities)));
            }
            for (; others < air.others.size(); others++) {
                news.add("intent for another app " + air.others.get(others));
            }
            for (; events < air.events.size(); events++) {
                String[] event = air.events.get(events).split(" ", 2);
                news.add("status event code=" + event[0] + " level=" + event[1]);
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                news.add("toast " + toast);
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                news.add("dialog " + AirRuntime.texts(dialog.getWindow().getDecorView()));
            }
            for (String line : news) {
                System.out.println(line);
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
