/*
 * A settings model whose two mode queries always answer false; the context passed in is stored but
 * not read here.
 */
package com.elvolor.house.hxhelper;

import android.content.Context;

/**
 * Default chat settings: sandbox and debug modes off.
 */
public class DefaultHXSDKModel extends HXSDKModel {
    /**
     * Kept as given, without taking the application context from it.
     */
    protected Context context;

    public DefaultHXSDKModel(Context ctx) {
        context = ctx;
    }

    @Override
    public boolean isSandboxMode() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
