package com.hz.qiannian;

import com.zalleren.qnboxaz3.Common.CommonConfig;
import com.zalleren.qnboxaz3.uniEngineModule.RecordSDKModule;
import com.zalleren.qnboxaz3.uniEngineModule.YunDeviceModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.shadow.sample.introduce_shadow_lib.GameEngineManager;

import io.dcloud.application.DCloudApplication;

import java.io.File;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyApp extends DCloudApplication {
    static  DCloudApplication application;
    static MyApp mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        application=this;
        mApplication = this;

        // A setting can point crash reports at another server (runs and tests: this machine).
        String crashServer = System.getProperty("bugly.server.url");
        if (crashServer != null) {
            CrashReport.setServerUrl(crashServer);
        }
        CrashReport.initCrashReport(getApplicationContext(),"BUGLY_APP_ID",false);

        CommonConfig.initSize(this);

        // Load the optional native library only when it is bundled
        String soPath = getApplicationInfo().nativeLibraryDir+"/libmsaoaidsec.so";
        if (new File(soPath).exists()){
            try{
                System.load(soPath);
            }catch (Exception e){

            }
        }

        RecordSDKModule instence= new RecordSDKModule();

        instence.initRecordSDK(this, "");

        GameEngineManager.onApplicationCreate(this);
        YunDeviceModule.initSdk(this);
        ShortcutBadger.applyCount(this, 10);
    }

    public static  MyApp getApp(){
        return  mApplication;
    }
}
