package com.elvolor.house.act;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.Screens;
import com.elvolor.house.Session;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the tests of acting on a house. */
final class Act {

    private Act() {
    }

    /** Logs the member in through LoginActivity. */
    static void login(String phone) {
        Session.login(phone, "123456");
    }

    /**
     * Lets background work post back for up to ms of real time. While frames are paused (a screen
     * that animates for ever), the clock moves on a frame at a time: a layout pass holds back the
     * looper's other messages until its frame runs.
     */
    static void settle(long ms) {
        if (!ShadowChoreographer.isPaused()) {
            Screens.settle(ms);
            return;
        }
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (up to 10 s of real time) until the condition holds, letting background work post back. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Waits for a toast with this text. */
    static void awaitToast(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            settle(100);
        }
        assertEquals("the latest toast", text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view, then idles the looper: ButterKnife's listeners take no second tap before that. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(50);
    }

    /** Taps the item with this text in the list of the YoDialog on top. */
    static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.yodialog_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle(100);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }
}
