/*
 * Adapts the shared HX SDK helper to this app by supplying a WxahEMModel as its model. It reacts
 * to account events by reopening MainActivity with a "remove" or "conflict" extra, or by showing a
 * toast when the connection drops.
 */
package com.elvolor.house.helper;

import android.content.Intent;

import com.easemob.EMEventListener;
import com.easemob.util.NetUtils;
import com.elvolor.house.R;
import com.elvolor.house.activity.MainActivity;
import com.elvolor.house.hxhelper.HXSDKHelper;
import com.elvolor.house.hxhelper.HXSDKModel;
import com.elvolor.house.util.ToastUtil;

public class WxahEMHelper extends HXSDKHelper{

    static final String TAG = WxahEMHelper.class.getSimpleName();
    EMEventListener eventListener;

    @Override
    protected HXSDKModel createModel() {
        return new WxahEMModel(appContext);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onCurrentAccountRemoved() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.putExtra("remove", true);
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override
    protected void onConnectionConflict() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.putExtra("conflict", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override
    protected void onConnectionDisconnected(int error) {
        // The error code is not used; the message depends only on whether the device currently has
        // a network.
        if(NetUtils.hasNetwork(appContext)){
            ToastUtil.showShort(appContext, R.string.fail_connect_im);
        }else{
            ToastUtil.showShort(appContext, R.string.no_net);
        }
    }



}
