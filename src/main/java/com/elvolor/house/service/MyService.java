package com.elvolor.house.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The intent service that MainActivity registers with Getui's PushManager: the push SDK delivers
 * its messages to it.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
