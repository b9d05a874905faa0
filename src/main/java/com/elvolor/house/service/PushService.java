package com.elvolor.house.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service that MainActivity hands to Getui's PushManager.initialize: the push SDK runs
 * its connection in this process.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
