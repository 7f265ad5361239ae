/*
 * Bound service that forwards the JSON in the binding intent's "info" extra to the uni-app
 * callback stored under the message's actionId. The callback receives the raw JSON once and is
 * then removed from the static, process-wide map, so later messages with that id are dropped. Bind
 * and rebind both deliver, and the AIDL stub returned only answers "".
 */
package com.zalleren.qnboxaz3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.shadow.sample.plugin.IMyAidlInterface;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.HashMap;

public class EngineCallbackService extends Service {
    /**
     * Keyed by actionId; entries must be registered before the matching message arrives.
     */
    public static HashMap<String, UniJSCallback> callBackMap=new HashMap<>();
    @Override
    public IBinder onBind(Intent intent) {
        Log.v("通讯22",intent.getStringExtra("info"));
        toCallUniapp(intent.getStringExtra("info"));
        return new IMyAidlInterface.Stub() {
            @Override
            public String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                return "";
            }
        };
    }

    public static void toCallUniapp(String info){
        Gson gson =  new Gson();
        // The raw HashMap parse means actionId must be a JSON string; a numeric value would be a
        // Double and fail the cast.
        HashMap hashMap = gson.fromJson(info, HashMap.class);
        String actionId = (String) hashMap.get("actionId");

        UniJSCallback uniJSCallback = callBackMap.get(actionId);
        if(uniJSCallback!=null){
            uniJSCallback.invoke(info);
            callBackMap.remove(actionId);
        }


    }

    @Override
    public void onRebind(Intent intent) {
        Log.v("通讯","bind");
        toCallUniapp(intent.getStringExtra("info"));
        super.onRebind(intent);
    }
}
