package com.elvolor.house.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * App info, plus the picks that picker screens hand back to the screen that opened them (a
 * contact, a house, a voucher) instead of in the result Intent.
 */
public class AppUtil {

    private static String recommandContactName = "";
    private static String recommandContactPhone = "";
    private static String recommandIntent = "";
    private static String couponPrice = "";
    private static String couponId = "";

    /**
     * versionName of this app, "" when unknown.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Number of activities in the app's top task (1 when the current screen is the only one), 0
     * when the system tells none.
     */
    public static int getRunningTaskCount(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return 0;
        }
        return tasks.get(0).numActivities;
    }

    public static void setRecommandContact(String name, String phone) {
        recommandContactName = name;
        recommandContactPhone = phone;
    }

    public static String getRecommandContactName() {
        return recommandContactName;
    }

    public static String getRecommandContactPhone() {
        return recommandContactPhone;
    }

    /**
     * The id of the house picked to recommend.
     */
    public static void setRecommandIntent(String houseId) {
        recommandIntent = houseId;
    }

    public static String getRecommandIntent() {
        return recommandIntent;
    }

    /**
     * The voucher picked: its value and id.
     */
    public static void setCouponValue(String price, String id) {
        couponPrice = price;
        couponId = id;
    }

    public static String getCouponPrice() {
        return couponPrice;
    }

    public static String getCouponId() {
        return couponId;
    }
}
