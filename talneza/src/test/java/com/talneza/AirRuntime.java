package com.talneza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the AIR runtime's part for one extension under Robolectric: creates the extension as AIR
 * does, hands its context the app's activity, calls functions by name, starts the activities that
 * the calls start (delivering their results back as Android would) while the main looper and
 * background work run, and keeps the status events ("code level") that the extension dispatches.
 */
public class AirRuntime {

    public final List<String> events = new CopyOnWriteArrayList<String>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<Activity> started = new ArrayList<Activity>();
    /** Intents that no activity of the app answers, such as another app's or a market link. */
    public final List<Intent> others = new ArrayList<Intent>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
    private final List<Activity> parents = new ArrayList<Activity>();
    private final List<Integer> requestCodes = new ArrayList<Integer>();
    private final FREContext context;

    public AirRuntime(String extensionClass) throws Exception {
        FREExtension extension = (FREExtension) Class.forName(extensionClass).getDeclaredConstructor().newInstance();
        extension.initialize();
        context = extension.createContext("");
        context.attach(activity, (code, level) -> events.add(code + " " + level));
    }

    /** Calls the function with the arguments as ActionScript values (String, Integer, Double, Boolean). */
    public FREObject call(String function, Object... args) {
        FREObject[] values = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            values[i] = arg instanceof Boolean ? FREObject.newObject((Boolean) arg)
                    : arg instanceof Integer ? FREObject.newObject((Integer) arg)
                    : arg instanceof Double ? FREObject.newObject((Double) arg) : FREObject.newObject((String) arg);
        }
        return context.getFunctions().get(function).call(context, values);
    }

    /** Runs the app until done holds or the time is up; says whether done holds. */
    public boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    public boolean awaitEvent(String codeAndLevel) throws InterruptedException {
        return runUntil(() -> events.contains(codeAndLevel), 15000);
    }

    /** The newest started activity of that class that is not finishing, or null. */
    public <T extends Activity> T showing(Class<T> type) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (type.isInstance(started.get(i)) && !started.get(i).isFinishing()) {
                return type.cast(started.get(i));
            }
        }
        return null;
    }

    /** One turn: the main looper's work, then the activities started meanwhile, then the results of those that finished. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            start(next.intent, next.requestCode);
        }
        for (int i = 0; i < started.size(); i++) {
            Activity child = started.get(i);
            if (child.isFinishing() && !child.isDestroyed()) {
                if (requestCodes.get(i) >= 0) {
                    ShadowActivity result = shadowOf(child);
                    shadowOf(parents.get(i)).receiveResult(child.getIntent(), result.getResultCode(), result.getResultIntent());
                }
                controllers.get(i).pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> type = null;
        try {
            if (intent.getComponent() != null) {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            others.add(intent);
            return;
        }
        Activity parent = activity;
        for (Activity a : started) {
            if (!a.isFinishing()) {
                parent = a;
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        started.add(controller.get());
        parents.add(parent);
        requestCodes.add(requestCode);
        controller.setup();
    }

    /** The texts an activity shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            texts.add(text.length() > 0 ? text.toString() : "(" + ((TextView) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
