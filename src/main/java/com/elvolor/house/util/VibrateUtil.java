/*
 * Runs the device vibrator once, for a given number of milliseconds, through the system's vibrator
 * service.
 */
package com.elvolor.house.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    /**
     * 震动 milliseconds ms (needs the VIBRATE permission).
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
