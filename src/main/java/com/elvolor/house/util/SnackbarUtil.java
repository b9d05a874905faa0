package com.elvolor.house.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar管理器
 */

public class SnackbarUtil {
    /**
     * One Snackbar is kept while it is shown. Its view and duration stay fixed, and later calls
     * made while it is shown only replace the text and show it again.
     */
    private static Snackbar snackbar;

    private static Snackbar track(Snackbar bar) {
        bar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                if (snackbar == dismissed) {
                    snackbar = null;
                }
            }
        });
        return bar;
    }

    /**
     * 显示短时间的Snackbar
     *
     * @param v   参照的View
     * @param msg 显示的信息
     */
    public static Snackbar showShort(final View v, CharSequence msg) {
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, Snackbar.LENGTH_SHORT));
        } else {
            snackbar.setText(msg);
        }
        snackbar.show();
        return snackbar;
    }

    /**
     * 显示短时间的Snackbar
     *
     * @param v   参照的View
     * @param msg 显示的信息资源ID
     */
    public static Snackbar showShort(final View v, int msg) {
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, Snackbar.LENGTH_SHORT));
        } else {
            snackbar.setText(msg);
        }

        snackbar.show();
        return snackbar;
    }

    /**
     * 显示较长时间的Snackbar
     *
     * @param v   参照的View
     * @param msg 显示的信息
     */
    public static Snackbar showLong(final View v, CharSequence msg) {
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, Snackbar.LENGTH_LONG));
        } else {
            snackbar.setText(msg);
        }

        snackbar.show();
        return snackbar;
    }

    /**
     * 显示较长时间的Snackbar
     *
     * @param v   参照的View
     * @param msg 显示的信息资源ID
     */
    public static void showLong(final View v, int msg) {
        // Unlike the CharSequence version, this returns nothing.
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, Snackbar.LENGTH_LONG));
        } else {
            snackbar.setText(msg);
        }
        snackbar.show();
    }

    /**
     * 显示指定时间的Snackbar
     *
     * @param v        参照的View
     * @param msg      显示的信息
     * @param duration 显示时间(与Snackbar的duration一致)
     */
    public static Snackbar show(final View v, CharSequence msg, int duration) {
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, duration));
        } else {
            // The duration argument is ignored once the shared Snackbar exists.
            snackbar.setText(msg);
        }
        snackbar.show();
        return snackbar;
    }

    /**
     * 显示指定时间的Snackbar
     *
     * @param v        参照的View
     * @param msg      显示的信息资源ID
     * @param duration 显示时间(与Snackbar的duration一致)
     */
    public static void show(final View v, int msg, int duration) {
        if (snackbar == null) {
            snackbar = track(Snackbar.make(v, msg, duration));
        } else {
            snackbar.setText(msg);
        }
        snackbar.show();
    }

    /**
     * 隐藏Snackbar
     */
    public static void hide() {
        // Does nothing if no Snackbar has been shown yet. Once dismissed, the instance is released
        // and the next show creates a new one.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
