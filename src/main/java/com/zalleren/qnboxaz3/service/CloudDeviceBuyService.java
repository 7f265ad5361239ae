/*
 * Bound service that, on every bind and rebind, invokes one static uni-app JS callback with an
 * empty string. It returns an AIDL stub whose only method answers "".
 */
package com.zalleren.qnboxaz3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.shadow.sample.plugin.IMyAidlInterface;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class CloudDeviceBuyService extends Service {
    /**
     * Must be assigned before any bind, since toCallUniapp invokes it directly.
     */
    public static   UniJSCallback callBack;
    public static void toCallUniapp(){
      callBack.invoke("");
    }
    @Override
    public IBinder onBind(Intent intent) {
        toCallUniapp();
        return new IMyAidlInterface.Stub() {
            @Override
            public String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                return "";
            }
        };
    }

    @Override
    public void onRebind(Intent intent) {

        toCallUniapp();
        super.onRebind(intent);
    }
}
