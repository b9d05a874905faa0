package com.elvolor.house.hxhelper;

import android.content.Context;

/**
 * Sets up the chat SDK once, with the settings model of the subclass, and keeps the one helper
 * instance. The on* hooks are for the subclass: account removed, login conflict, link lost.
 */
public abstract class HXSDKHelper {
    private static HXSDKHelper me;
    protected Context appContext;
    protected HXSDKModel hxModel;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized boolean onInit(Context context) {
        if (appContext != null) {
            return true;
        }
        appContext = context.getApplicationContext();
        hxModel = createModel();
        initListener();
        return true;
    }

    protected abstract HXSDKModel createModel();

    protected void initListener() {
    }

    protected void onCurrentAccountRemoved() {
    }

    protected void onConnectionConflict() {
    }

    protected void onConnectionDisconnected(int error) {
    }
}
