/*
 * Launches the cloud-game plugin from the host through two entry points that share one flow. On a
 * background thread, each ensures the plugin zip exists in the app's external files directory,
 * copying it from assets on first run. Then updateEngine re-copies it when the bundled assets
 * carry a newer version than the one recorded locally. Last, each builds a Bundle and calls the
 * plugin manager's enter on the UI thread. updateEngine keeps one version per key in
 * engineVersion.json in the external cache directory and uses versionCompare to order them.
 * Callers must pass an Activity as context, because it is cast for runOnUiThread.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.cloudGame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.sample.introduce_shadow_lib.InitApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudGameManager {
    //启动一个云游戏的VIEW
    public static void startCloudGameOperation(Context context, String gameInfo) {
        // File and asset work runs off the UI thread; any exception is only printed, so the caller
        // gets no failure signal.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pluginZipPath = context.getExternalFilesDir(null) + "/cloud-game-plugin-release.zip";
                try {
                    File file = new File(pluginZipPath);
                    // The asset is copied only when no zip exists yet; an existing zip is kept and
                    // can only be replaced by updateEngine below.
                    if (!file.exists()) {
                        InputStream open = context.getAssets().open("cloud-game-plugin-release.zip");
                        FileUtils.copyInputStreamToFile(open, file);
                        open.close();
                    }

                    // Must finish before enter is posted, so that the launch uses the refreshed
                    // zip.
                    updateEngine(context, "cloud-plugin", pluginZipPath, "cloud-game-plugin-release.zip");

                    Bundle mBundle = new Bundle();
                    //游戏zip压缩包的路径
                    mBundle.putString("pluginZipPath", pluginZipPath);
                    mBundle.putString("KEY_PLUGIN_PART_KEY", "cloud-plugin");
                    mBundle.putString("KEY_ACTIVITY_CLASSNAME", "cloudgame.CloudGameManagerService");

                    mBundle.putString("gameInfo", gameInfo);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InitApplication.getPluginManager().enter(context, 1002L,
                                    mBundle, null);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same flow as startCloudGameOperation, but launches request code 1001 with the plugin's
     * MainActivity as class name and passes an EnterCallback whose hooks do nothing.
     */
    public static void openCloudGame(Context context, String gameInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String pluginZipPath = context.getExternalFilesDir(null) + "/cloud-game-plugin-release.zip";
                try {
                    File file = new File(pluginZipPath);
                    if (!file.exists()) {
                        InputStream open = context.getAssets().open("cloud-game-plugin-release.zip");
                        FileUtils.copyInputStreamToFile(open, file);
                        open.close();
                    }

                    updateEngine(context, "cloud-plugin", pluginZipPath, "cloud-game-plugin-release.zip");

                    Bundle mBundle = new Bundle();
                    //游戏zip压缩包的路径
                    mBundle.putString("pluginZipPath", pluginZipPath);
                    mBundle.putString("KEY_PLUGIN_PART_KEY", "cloud-plugin");
                    mBundle.putString("KEY_ACTIVITY_CLASSNAME", "com.tencent.shadow.sample.plugin.MainActivity");

                    mBundle.putString("gameInfo", gameInfo);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InitApplication.getPluginManager().enter(context, 1001L,
                                    mBundle, new EnterCallback() {
                                        @Override
                                        public void onShowLoadingView(View view) {

                                        }

                                        @Override
                                        public void onCloseLoadingView() {

                                        }

                                        @Override
                                        public void onEnterComplete() {
                                        }
                                    });
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Compares the version recorded for pairKey in the cache-dir engineVersion.json with the one
     * in the bundled engineVersion.json asset. If the asset's version is newer, it copies
     * defaultPluginName from assets over pluginPath and records that version. On first run the
     * asset file itself becomes the local file, so both versions match and nothing is replaced.
     * Example: local "1.0.2" and asset "1.1.0" make versionCompare return 1, so the zip is
     * overwritten and the file then holds "cloud-plugin":"1.1.0".
     */
    private static void updateEngine(Context context, String pairKey,String pluginPath,String defaultPluginName) throws IOException, JSONException {
        File pluginZipFile = new File(pluginPath);
        File file = new File(context.getExternalCacheDir() + "/engineVersion.json");
        if (!file.exists()) {
            Log.v("更新", "不存在版本文件");
            InputStream open = context.getAssets().open("engineVersion.json");
            FileUtils.copyInputStreamToFile(open, file);
        } else {
            Log.v("更新", "存在版本文件");
        }

        // Lines are joined without separators, which JSON parsing does not need.
        String localText = "";
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        while (true) {
            String line = br.readLine();  //一次读入一行数据
            if (line == null) {         //如果表达式的值为空，结束循环
                break;
            }
            localText += line;
        }
        Log.v("更新", "之前:" + localText);
        fr.close();
        br.close();
        JSONObject localVersion = new JSONObject(localText);


        String updateSource = "";
        InputStream is = context.getAssets().open("engineVersion.json");
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        updateSource = new String(buffer, "utf-8");

        // Parsed into a raw HashMap and read as String, so the asset's versions are expected as
        // JSON strings.
        Map<String, String> map = new Gson().fromJson(updateSource, HashMap.class);
        String resourceVersion = map.get(pairKey);
        Log.v("engineUpdate", "资源版本:" + resourceVersion + ",本地版本:" + localVersion.get(pairKey));
        // Nothing happens when the asset lacks pairKey or the local entry is empty;
        // localVersion.get throws JSONException if the key is missing from the local file.
        if (resourceVersion == null || TextUtils.isEmpty((String) localVersion.get(pairKey))) {

        } else {
            if (versionCompare(resourceVersion, (String) localVersion.get(pairKey)) == 1) {
                Log.v("engineUpdate", "更新资源版本");
                pluginZipFile.deleteOnExit();
                //修改默认版本
                InputStream open = context.getAssets().open(defaultPluginName);
                FileUtils.copyInputStreamToFile(open, pluginZipFile);
                open.close();

                // Rewrites the whole JSON object, so versions stored under other keys are kept.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                localVersion.put(pairKey, resourceVersion);
                Log.v("更新", "现在:" + localVersion.toString());
                fileOutputStream.write(localVersion.toString().getBytes());
                fileOutputStream.close();
            }
        }
    }

    //比较版本号
    private static int versionCompare(String version1, String version2) {
        // 将版本号拆分成整数数组
        String[] nums1 = version1.split("\\.");
        // Returns 1, -1 or 0 by comparing major, minor and patch as integers, in that order. Both
        // strings need at least three numeric, dot-separated parts, or parseInt or the array index
        // throws; parts after the third are ignored. Example: "1.10.0" against "1.9.5" returns 1
        // at the minor part, although a plain string comparison would put it lower.
        String[] nums2 = version2.split("\\.");

        if (nums1.equals(nums2)) {
            return 0;
        }

        if (Integer.parseInt(nums1[0]) > Integer.parseInt(nums2[0])) {
            return 1;
        } else if (Integer.parseInt(nums1[0]) < Integer.parseInt(nums2[0])) {
            return -1;
        }

        if (Integer.parseInt(nums1[1]) > Integer.parseInt(nums2[1])) {
            return 1;
        } else if (Integer.parseInt(nums1[1]) < Integer.parseInt(nums2[1])) {
            return -1;
        }

        if (Integer.parseInt(nums1[2]) > Integer.parseInt(nums2[2])) {
            return 1;
        } else if (Integer.parseInt(nums1[2]) < Integer.parseInt(nums2[2])) {
            return -1;
        }

        // Reached when the first three parts are numerically equal.
        return 0;
    }
}
