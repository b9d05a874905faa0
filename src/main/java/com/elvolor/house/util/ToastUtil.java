/*
 * Shows toasts through one shared Toast reference: each show first cancels the current toast, then
 * makes and shows a new one, and hideToast cancels the current toast and clears the reference.
 */
package com.elvolor.house.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast管理器: a new toast replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int msg) {
        // Here msg is a string resource id, resolved to text before showing.
        show(context, context.getString(msg), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Hides the toast still showing, if any.
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the reference means a second call does nothing.
            toast = null;
        }
    }

    private static void show(Context context, CharSequence msg, int duration) {
        hideToast();
        // The application context keeps the static toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
