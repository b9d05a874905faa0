package com.elvolor.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.elvolor.house.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives screens the way Android does for the start command and the tests: starts an activity
 * from an intent, lets the main looper and the background work finish, follows the activity it
 * starts, and reads what it shows (its visible texts, a picture of it).
 */
public final class Screens {

    private Screens() {
    }

    /** The screens started in the running test, closed before the next one sets up (CloseScreens). */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /** Creates, starts, resumes and shows the activity the intent names. */
    public static <T extends Activity> T launch(Intent intent) {
        StubServer.shared();
        clicksEnabled();
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = closedAfterTest(Robolectric.buildActivity(cls, intent).setup().visible());
            settle(500);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Keeps the screen to be closed (destroyed) before the next test sets up; returns it. */
    public static <T extends Activity> ActivityController<T> closedAfterTest(ActivityController<T> controller) {
        LAUNCHED.add(controller);
        return controller;
    }

    /**
     * Destroys the screens the last test left open: their timers and countdowns post to the main
     * looper from other threads, and a post that comes while Robolectric sets up the next test's
     * application runs before that test has one.
     */
    static void closeAll() {
        for (ActivityController<?> controller : LAUNCHED) {
            try {
                controller.close();
            } catch (RuntimeException alreadyGone) {
                // destroyed by its own test, or its window went with the last test's reset
            }
        }
        LAUNCHED.clear();
    }

    /**
     * Waits, up to 3 s of real time, until no background task of the last test (an HTTP reply on an
     * Rx io thread, an image load) is still running, and runs on the main looper what they post:
     * a reply that came later would run while Robolectric sets up the next test, before it has an
     * application. Timers left running tick between tasks and are not waited for.
     */
    static void awaitBackgroundWork() {
        long end = System.currentTimeMillis() + 3000;
        do {
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException stale) {
                // a reply to the last test's screens, which are gone
            }
            if (!backgroundWorkRunning()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Whether another thread runs a pool's task, or the app's or a stand-in's own code. */
    private static boolean backgroundWorkRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean pooled = false;
            boolean waitingForTask = false;
            boolean ownCode = false;
            for (StackTraceElement frame : thread.getValue()) {
                pooled |= frame.getClassName().equals(ThreadPoolExecutor.class.getName())
                        && frame.getMethodName().equals("runWorker");
                waitingForTask |= frame.getMethodName().equals("getTask");
                ownCode |= frame.getClassName().startsWith("com.elvolor.") || frame.getClassName().startsWith("com.lidroid.");
            }
            if (thread.getKey() != Thread.currentThread() && (pooled && !waitingForTask || ownCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ButterKnife's click listeners refuse clicks until a message they post has run on the main
     * looper; a test that ends before it runs would leave the later tests' clicks refused.
     */
    private static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background work (Rx io threads, HTTP to the stand-ins) post back, for up to ms of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Settles until the condition holds, for up to ms of real time; fails with what if it still does not. */
    public static void waitFor(String what, long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits up to 5 s of real time for the condition, as above. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("timed out", 5000, condition);
    }

    /** Waits until the activity starts another one (up to ms of real time) and returns its intent, or null. */
    public static Intent nextStarted(Activity activity, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /** The shown view with this id in the activity's window (pages of a pager each have their own), or null. */
    public static View findShown(Activity activity, int id) {
        return findShown(activity.getWindow().getDecorView(), id);
    }

    private static View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window at 720x1280 and saves it as target/screens/NAME.png. */
    public static File shot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
