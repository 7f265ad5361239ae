/*
 * Exposes device and app utilities to uni-app JavaScript: launcher badge count, notification and
 * install-permission checks with their settings pages, the channel id, a native web view, toasts,
 * package-installed checks and launching game plugins. The two plugin methods parse the caller's
 * JSON with Gson into a raw HashMap and cast fields to String, so those fields must be JSON
 * strings. Several methods cast the uni-app instance context to Activity.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.zalleren.qnboxaz3.service.EngineCallbackService;
import com.zalleren.qnboxaz3.uniView.MyWebview;
import com.tencent.shadow.sample.introduce_shadow_lib.GameEngineManager;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

public class GameModule extends UniModule {

    @UniJSMethod(uiThread = false)
    public void setShortcut(int number) {
        Log.v("setShortcut", String.valueOf(number));
        // Shows the number as the launcher icon badge via ShortcutBadger.
        ShortcutBadger.applyCount(mWXSDKInstance.getContext(), number);
    }

    @UniJSMethod(uiThread = false)
    public void startNeedle(String json) {
        Log.v("gameBox", json);
        Gson gson = new Gson();
        HashMap dataM = gson.fromJson(json, HashMap.class);
        // The default plugin directory is the app's external cache dir, used when the JSON has no
        // pluginZipPath.
        String pluginZipPath = "" + mWXSDKInstance.getContext().getExternalCacheDir();

        // The original JSON is passed on unchanged, with no actionId and no reply to JavaScript; a
        // missing newVersion or newSourceUrl becomes an empty string.
        GameEngineManager.startOpenGame((Activity) mWXSDKInstance.getContext(),
                (String) dataM.get("pluginZipName"),
                (String) dataM.get("pluginZipPath") == null ? pluginZipPath : (String) dataM.get("pluginZipPath"),
                (String) dataM.get("pairKey"),
                (String) dataM.get("gameActivityPath"),
                json,
                dataM.get("newVersion") == null ? "" : (String) dataM.get("newVersion"),
                dataM.get("newSourceUrl") == null ? "" : (String) dataM.get("newSourceUrl"));

    }

    //获取通知权限
    @UniJSMethod(uiThread = false)
    public boolean canNotification() {
        // True unless the user has blocked this app's notifications at the system level.
        boolean isOpened = NotificationManagerCompat.from(mWXSDKInstance.getContext()).areNotificationsEnabled();
        Log.v("canNotification", String.valueOf(isOpened));
        return isOpened;
    }


    //跳到通知权限页面
    @UniJSMethod(uiThread = true)
    public void openNotificationPage() {
        Log.v("openNotificationPage", "openNotificationPage");
        // EXTRA_APP_PACKAGE opens the notification settings of this app rather than the global
        // list.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, mWXSDKInstance.getContext().getPackageName());
        mWXSDKInstance.getContext().startActivity(intent);
    }

    //获取渠道id
    @UniJSMethod(uiThread = false)
    public String getNeedlePromoteId() {
        // Reads the channel id written into the installed APK by the VasDolly packaging helper.
        return ChannelReaderUtil.getChannel(mWXSDKInstance.getContext());
    }


    //原生网页打开新页面
    @UniJSMethod(uiThread = true)
    public void openUrlView(String mUrl, String mTitle, boolean webBack) {
        final String url = mUrl;
        ((Activity) mWXSDKInstance.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MyWebview((Activity) mWXSDKInstance.getContext(), url, mTitle, webBack).show();
            }
        });
    }

    @UniJSMethod(uiThread = false)
    public void showToast(String msg, UniJSCallback callBack) {
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
        // The callback echoes the same message back after the toast is queued.
        callBack.invoke(msg);
    }

    //打开游戏渠道服务
    @UniJSMethod(uiThread = false)
    public void startEngineChannel(String json, UniJSCallback callback) {
        Log.v("gameChannel", json);
        Gson gson = new Gson();
        HashMap dataM = gson.fromJson(json, HashMap.class);
        // A random actionId keys the callback in EngineCallbackService.callBackMap and is carried
        // in the JSON sent onwards.
        dataM.put("actionId", UUID.randomUUID().toString());

        // Existence is checked only at externalCacheDir/pluginZipName, even when the JSON supplies
        // its own pluginZipPath.
        String pluginFile = mWXSDKInstance.getContext().getExternalCacheDir() + "/" + (String) dataM.get("pluginZipName");
        Log.v("11111", pluginFile);
        File file = new File(pluginFile);
        if (file.exists()) {
            // The callback is registered only on this branch and before the service is started.
            EngineCallbackService.callBackMap.put((String) dataM.get("actionId"), callback);
            GameEngineManager.startEngineChannelService((Activity) mWXSDKInstance.getContext(),
                    (String) dataM.get("pluginZipName"),
                    (String) dataM.get("pluginZipPath") == null ? "" + mWXSDKInstance.getContext().getExternalCacheDir() : (String) dataM.get("pluginZipPath"),
                    (String) dataM.get("pairKey"),
                    "com.tencent.shadow.sample.plugin.service.GameChannelService",
                    gson.toJson(dataM),
                    dataM.get("newVersion") == null ? "" : (String) dataM.get("newVersion"),
                    dataM.get("newSourceUrl") == null ? "" : (String) dataM.get("newSourceUrl"));
        } else {
            // When the plugin file is missing, the method answers at once with the parsed fields
            // plus actionId and actionState "1", and stores no callback.
            dataM.put("actionState", "1");
            callback.invoke(gson.toJson(dataM));
        }
    }

    //检查应用安装权限
    @UniJSMethod(uiThread = false)
    public boolean checkPackageInstallPermission() {
        // Per-app unknown-source install permission exists only from Android 8.0 (API 26), so
        // earlier versions report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = mWXSDKInstance.getContext().getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                return false;
            }
            return true;
        }
        return true;
    }

    //跳转到应用安装权限设置页面
    @UniJSMethod(uiThread = false)
    public void toOpenPackageInstallPermission() {
        // The package: URI opens the unknown-sources switch for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mWXSDKInstance.getContext().getPackageName()));
        mWXSDKInstance.getContext().startActivity(intent);
    }


    //关闭APP
    @UniJSMethod(uiThread = false)
    public void closeApp() {
        ((Activity) mWXSDKInstance.getContext()).moveTaskToBack(true);
    }

    //判断是否应用已经安装
    @UniJSMethod(uiThread = false)
    public boolean isPackageInstall(String packageName) {
        PackageManager pm = ((Activity) mWXSDKInstance.getContext()).getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the usual false result comes from the catch, not the null branch.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (info != null) {
                Log.d("gamestarter", packageName + " :Another App is installed");
                return true;
            } else {
                Log.d("gamestarter", packageName + " :Another App is not installed");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("gamestarter", packageName + " :Error checking app installation status");
            return false;
        }
    }

    /**
     * Request code matched in onActivityResult: a result under this code that carries a "respond"
     * string extra is only logged.
     */
    public static int REQUEST_CODE = 1000;
    public static int REQUEST_BLUETOOTH_CODE = 1001;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything else, including REQUEST_CODE results with no data or no respond extra, goes to
        // the superclass.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e("TestModule", "原生页面返回----" + data.getStringExtra("respond"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
