package com.elvolor.house.hxhelper;

/**
 * The chat settings the app hands to HXSDKHelper.
 */
public abstract class HXSDKModel {

    public abstract boolean isSandboxMode();

    public abstract boolean isDebugMode();
}
