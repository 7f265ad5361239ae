/*
 * Initialises the MSA device-identifier SDK certificate for the running package by trying three
 * sources in order: a pem file bundled in assets, pem text cached in shared preferences, and a
 * download into the cache directory. The static ASSET_FILE_NAME_CERT, set at the start of initPem,
 * serves as the asset name, the preferences file name and the preference key at once. isCertInit
 * is process-wide and keeps the assets path from initialising twice. Every branch that returns
 * normally ends by calling the caller's callback with an empty string, whether or not
 * initialisation worked, so the callback signals completion rather than success.
 */
package com.zalleren.qnboxaz3.oaidUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.zalleren.qnboxaz3.Callback.CommonCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class OaIdPemCheckUtils {
    private static String TAG ="OaIdPemCheckUtils";
    /**
     * Stays empty until initPem assigns it, so it depends on initPem having run.
     */
    private static String ASSET_FILE_NAME_CERT ="";
    /**
     * Shared by all calls in the process; it only records the result of the latest InitCert call.
     */
    private static boolean isCertInit =false;

    public interface CSPemCheckResult{
        void pemIsValid(boolean certIsValid);
    }
    /**
     * On the assets and cache paths expiredCall fires before initPem returns. On the download path
     * it fires from the Handler.Callback, whenever DownloadUtils invokes it.
     */
    public static void initPem(Context context,CommonCallback expiredCall) {
        Log.e("initPem ",".....");
        // Pem file name in assets, also used as preferences name and cache key
        ASSET_FILE_NAME_CERT = context.getPackageName()+".cert.pem";
        SharedPreferences sp = context.getSharedPreferences(ASSET_FILE_NAME_CERT, Context.MODE_PRIVATE);
        Log.w(TAG, "ASSET_FILE_NAME_CERT:" + ASSET_FILE_NAME_CERT);
        // The !isCertInit guard means a second call after the assets already succeeded skips this
        // block and falls through to the cache check.
        if (checkAssetsFileExist(context, ASSET_FILE_NAME_CERT) && !isCertInit) {
            try {
                Log.e("initPem ","-----use assets pem file");
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));
            } catch (Error e) {
                e.printStackTrace();
            }
            if(isCertInit){
                expiredCall.call("");
                return;
            }
        }
        // The empty default means nothing has been cached yet, which skips straight to the
        // download.
        String mCs = sp.getString(ASSET_FILE_NAME_CERT, "");
        if(!TextUtils.isEmpty(mCs)){
            Log.e("initPem ","-----use cache pem data");
            isCertInit = MdidSdkHelper.InitCert(context, mCs);
            if(isCertInit){
                expiredCall.call("");
                return;
            }
            // A cached pem that InitCert rejects is blanked, so the next call does not retry it.
            // Execution then continues to the download, because isCertInit is still false.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(ASSET_FILE_NAME_CERT, "");
            editor.apply();
        }

        if (!isCertInit){
            // A setting can point the download at another server (runs and tests: this machine).
            String url =  System.getProperty("oaid.cert.url", "https://downloads.app-vendor.example/oaid_cert/")+context.getPackageName()+".cert.pem";
            new DownloadUtils().startDownload(context, url, context.getPackageName()+".cert.pem", new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Same name that was passed to startDownload, resolved under the cache
                    // directory.
                    File pemFile =  new File(context.getCacheDir()+"/"+context.getPackageName()+".cert.pem");
                    if(pemFile.exists()){
                        try {
                            FileReader fileReader = new FileReader(pemFile);
                            BufferedReader bufReader = new BufferedReader(fileReader);
                            String pem="";
                            String line ="";
                            // Each line gets a "\n" terminator, matching loadPemFromAssetFile, so
                            // cached text has the same shape as asset text.
                            while((line=bufReader.readLine())!= null){
                                pem+=line+"\n";
                            }
                            bufReader.close();
                            // The pem is cached before InitCert runs, so a rejected download is
                            // still stored; the next initPem call then clears it at the cache
                            // step.
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(ASSET_FILE_NAME_CERT, pem);
                            editor.apply();
                            Log.v("测试", pem);
                            isCertInit = MdidSdkHelper.InitCert(context, pem);

                            // Called regardless of the InitCert result.
                            expiredCall.call("");

                        } catch (Exception e) {
                            expiredCall.call("");
                        }
                    } else {
                        expiredCall.call("");
                    }

                    return false;
                }
            });


        } else {
            // Already initialised in this process (from the assets): nothing to load again.
            expiredCall.call("");
        }


    }



    /**
     * Lists only the top-level asset directory and matches by substring, so a name like
     * "x.com.a.b.cert.pem.bak" also counts. An IOException yields false.
     */
    private static Boolean checkAssetsFileExist(Context context, String fileName) {
        final AssetManager am = context.getAssets();
        try {
            String[] flist = am.list("");
            for(int i=0;i<flist.length;i++){
                if(flist[i].contains(fileName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the text with every line ended by '\n', or "" if opening or reading fails.
     * Try-with-resources closes both streams.
     */
    static String loadPemFromAssetFile(Context context, String pemName) {
        try (InputStream in=context.getAssets().open(pemName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(in))) {
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ( (line = bf.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }

    /**
     * If the package lookup fails, versionCode, versionName and appName stay "". String
     * concatenation turns a null argument into the text "null"; for example, sdkVer null stores
     * "null".
     */
    private static Map<String, Object> publicParam(Context context,String gameName,String channelNumber,String sdkVer) {


        String model = Build.MODEL;//设备型号
        String osVersion = Build.VERSION.RELEASE;//设备版本号
        String versionCode = "";
        String versionName = "";
        String applicationName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
            applicationName = packageManager
                    .getApplicationInfo(context.getPackageName(), 0)
                    .loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> publicParam = new HashMap<>();
        publicParam.put("appName", applicationName);   //应用名
        publicParam.put("packageName",context.getPackageName());   //包名
        publicParam.put("versionCode", versionCode);  //app版本号
        publicParam.put("versionName", versionName);  //app版本名
        publicParam.put("platform", "android");
        publicParam.put("device_model",  "" +model);  //设备型号
        publicParam.put("device_os", "" +osVersion);  //手机系统号
        publicParam.put("device_carrier", "无运营商"); //设备运营商
        publicParam.put("sdkver", "" + sdkVer);  //sdk版本号
        publicParam.put("APPID", "" + gameName);  //游戏id
        publicParam.put("channelNumber", ""+ channelNumber);  //渠道号
        return publicParam;
    }

}
