package com.beltario.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.beltario.editor.Westphalia.Bremen.Utils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the start and the tests: launches each activity and service that the
 * app starts, and lets the main looper run.
 */
public class Host {
    public final List<String> ran = new ArrayList<>();

    /** Launches an activity, or starts a service and returns null. */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Class<?> component = Class.forName(intent.getComponent().getClassName());
        ran.add(component.getSimpleName());
        if (Service.class.isAssignableFrom(component)) {
            Robolectric.buildService((Class<Service>) component, intent).create().startCommand(0, 1);
            return null;
        }
        return Robolectric.buildActivity((Class<Activity>) component, intent).setup().get();
    }

    /** Runs the main looper and launches what the app starts until a screen of this class stands. */
    public <T extends Activity> T runUntil(Class<T> screen) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (started != null && started.getComponent() != null) {
                Activity activity = launch(started);
                if (screen.isInstance(activity)) {
                    return screen.cast(activity);
                }
            } else if (started == null) {
                idle(100);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " did not open; ran " + ran);
    }

    /** Runs the main looper until the condition holds, while other threads work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
        }
    }

    /** Empties the folder where the editors save, which outlives a test. */
    public static void emptyAppFolder() {
        File[] files = new File(Utils.AppFolder).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** Lets the main looper run for this many milliseconds of the app's clock. */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(10);
    }
}
