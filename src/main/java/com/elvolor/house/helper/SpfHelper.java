package com.elvolor.house.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name. Strings read back as "" and ints as 0 when unset.
 */
public class SpfHelper {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SpfHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getData(String key) {
        return sp.getString(key, "");
    }

    public String getData(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveData(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Only queues the value; commit() writes it together with the other queued ones.
     */
    public void saveDataNoCommit(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }

    public int getIntData(String key) {
        return sp.getInt(key, 0);
    }

    public void saveIntData(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
