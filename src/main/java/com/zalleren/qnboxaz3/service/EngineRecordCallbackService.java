/*
 * Bound service that turns the JSON in the binding intent's "info" extra into a reporting call on
 * RecordSDKModule. The message's "recordActive" field picks one of five record methods, and each
 * method receives the full JSON. A new RecordSDKModule is built for every message, so no state
 * carries between messages here. Bind and rebind both dispatch, and the returned AIDL stub carries
 * no data.
 */
package com.zalleren.qnboxaz3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.shadow.sample.plugin.IMyAidlInterface;
import com.zalleren.qnboxaz3.uniEngineModule.RecordSDKModule;

import java.util.HashMap;

public class EngineRecordCallbackService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Log.v("通讯44",intent.getStringExtra("info"));
        toCallRecord(intent.getStringExtra("info"));
        return new IMyAidlInterface.Stub() {
            @Override
            public String basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                return "";
            }
        };
    }

    public static void toCallRecord(String info){
        RecordSDKModule recordSDKModule = new RecordSDKModule();

        Gson gson =  new Gson();
        HashMap hashMap = gson.fromJson(info, HashMap.class);
        // recordActive must be a JSON string. A missing key yields null, and switching on a null
        // String throws NullPointerException.
        String recordActive = (String) hashMap.get("recordActive");
        switch (recordActive){
            case "active":
                recordSDKModule.activeRecord(info);
                break;
            case "register":
                recordSDKModule.registerRecord(info);
                break;
            case "login":
                // Only the login record takes a second argument, passed here as null.
                recordSDKModule.loginRecord(info,null);
                break;
            case "startPay":
                recordSDKModule.startPayRecord(info);
                break;
            case "payCompleted":
                recordSDKModule.payCompletedRecord(info);
                break;
            // Unrecognised recordActive values are ignored.
            default:
                break;
        }
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v("通讯55","bind");
        toCallRecord(intent.getStringExtra("info"));
        super.onRebind(intent);
    }
}
