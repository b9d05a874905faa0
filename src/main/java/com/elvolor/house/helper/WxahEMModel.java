package com.elvolor.house.helper;

import android.content.Context;

import com.elvolor.house.hxhelper.DefaultHXSDKModel;

public class WxahEMModel extends DefaultHXSDKModel{

    public WxahEMModel(Context ctx) {
        super(ctx);
    }

    /**
     * Sandbox and debug modes are always off for this model, whatever the build.
     */
    @Override
    public boolean isSandboxMode() {
        return false;
    }

    ///< TODO: If you want open debug mode, please set it true
    @Override
    public boolean isDebugMode() {
        return false;
    }
}
