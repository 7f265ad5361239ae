package com.tencent.shadow.sample.plugin.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stand-in for a game plugin's channel service (a game plugin is another program that this app
 * loads; it is not rebuilt). As the game's service does, it answers the host: it binds the host's
 * EngineCallbackService with the gameInfo it was given as "info", then unbinds.
 */
public class GameChannelService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent answer = new Intent().setClassName(getPackageName(), "com.zalleren.qnboxaz3.service.EngineCallbackService");
        answer.putExtra("info", intent.getStringExtra("gameInfo"));
        bindService(answer, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                unbindService(this);
                stopSelf();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
