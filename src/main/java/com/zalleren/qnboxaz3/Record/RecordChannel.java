package com.zalleren.qnboxaz3.Record;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.channel.record.RecordSdk;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

/**
 * The app's wrapper of the channel attribution SDK. Its state is static: the SDK is set up on
 * MyApp's instance, and the records are reported through other instances.
 */
public class RecordChannel {
    private static final String TAG = "RecordChannel";

    public static Application mApp;
    public static String oaid = "";
    private static boolean isOpenNativeRecordSDK = true;
    private static boolean agreementSet;

    public static void setChannelOaid(String channelOaid) {
        oaid = channelOaid;
    }

    public static String getOAID() {
        return oaid;
    }

    public static void setIsOpenNativeRecordSDK(boolean isOpen) {
        isOpenNativeRecordSDK = isOpen;
    }

    /** The channel written into the installed package, or null. */
    public String getPromoteId(Context context) {
        return ChannelReaderUtil.getChannel(context);
    }

    public String getRecordSDKVersion() {
        return RecordSdk.VERSION;
    }

    public String getRecordSDKName() {
        return RecordSdk.NAME;
    }

    public void initRecordSDK(Application application, String controlData) {
        mApp = application;
        RecordSdk.init(application, controlData);
    }

    /** The user agreed to the privacy terms: from now on records may be sent. */
    public void channelAgreementSet() {
        agreementSet = true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.v(TAG, "permissions result " + requestCode);
    }

    public void activeRecord(String controlData) {
        record("active", controlData);
    }

    public void registerRecord(String controlData) {
        record("register", controlData);
    }

    public void loginRecord(String controlData) {
        record("login", controlData);
    }

    public void startPayRecord(String controlData) {
        record("startPay", controlData);
    }

    public void payCompletedRecord(String controlData) {
        record("payCompleted", controlData);
    }

    private void record(String event, String controlData) {
        if (!isOpenNativeRecordSDK || !agreementSet || !RecordSdk.isInitialized()) {
            Log.v(TAG, event + " not reported: the channel SDK is off or not agreed to");
            return;
        }
        RecordSdk.report(event, controlData, oaid);
    }
}
