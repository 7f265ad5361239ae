package com.tencent.shadow.dynamic.host;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for Tencent Shadow's plugin process service, which the plugin manager binds to load
 * plugins in that process. Here plugins run in the host's process, so it only answers the bind.
 */
public class PluginProcessService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
