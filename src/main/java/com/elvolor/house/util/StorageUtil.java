package com.elvolor.house.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The app's cache folder: on the SD card when there is one, otherwise internal.
     */
    public static String getCachePath(Context context) {
        File dir = null;
        if (hasSDCard()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Size of a file or folder with all it holds, in MB.
     */
    public static double getDirSize(File file) {
        return getSize(file) / 1024.0 / 1024.0;
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with all it holds.
     *
     * @param keepRoot true keeps the folder itself and deletes only its contents
     */
    public static void delete(File file, boolean keepRoot) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, false);
                }
            }
        }
        if (!keepRoot) {
            file.delete();
        }
    }
}
