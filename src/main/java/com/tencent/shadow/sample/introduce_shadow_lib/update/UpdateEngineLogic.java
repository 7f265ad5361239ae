/*
 * Prepares a plugin zip before launch and reports through three callbacks: status text, success
 * when the zip is ready, and an error message on failure. loadLogic sets pluginZipFile and calls
 * updateEngine. updateEngine first re-copies the bundled zip when the assets carry a newer version
 * than the one recorded in engineVersion.json. It then downloads newSourceUrl through
 * UpdateEngineUtil when newVersion is newer than the recorded version. On success, preparePlugin
 * copies the zip from assets only if it is still missing. The intent supplies KEY_PLUGIN_PART_KEY
 * as the version key and pluginZipName as the asset name.
 */
package com.tencent.shadow.sample.introduce_shadow_lib.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.shadow.sample.introduce_shadow_lib.update.callback.UpdateCommonCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateEngineLogic {
    /**
     * Remote version and download URL; if either is empty, updateEngine skips every version check
     * and goes straight to success.
     */
    public String newVersion;
    public String newSourceUrl;
    /**
     * Final location of the plugin zip, used both as the download target and as the path loadLogic
     * wraps in pluginZipFile.
     */
    public String pluginPath;
    /**
     * Read only for the extras KEY_PLUGIN_PART_KEY and pluginZipName.
     */
    public Intent intent;
    public UpdateCommonCallback successCallback;
    public UpdateCommonCallback setTextCallback;
    public UpdateCommonCallback errorCallback;
    /**
     * Assigned only in loadLogic; updateEngine and preparePlugin dereference it, so they depend on
     * loadLogic running first.
     */
    public File pluginZipFile;


    public UpdateEngineLogic(String newVersion, String newSourceUrl, String pluginPath, Intent intent,
                             UpdateCommonCallback successCallback,
                             UpdateCommonCallback setTextCallback,
                             UpdateCommonCallback errorCallback) {
        this.newVersion = newVersion;
        this.newSourceUrl = newSourceUrl;
        this.pluginPath = pluginPath;
        this.intent = intent;
        this.successCallback = successCallback;
        this.setTextCallback = setTextCallback;
        this.errorCallback = errorCallback;
    }


    /**
     * Works in two stages against the local engineVersion.json. The first is an asset-based
     * refresh like CloudGameManager.updateEngine. The second downloads when newVersion is above
     * the recorded version or none is recorded. success runs directly when no download is needed,
     * or from the download callback after the new version is saved. fail is only passed on to
     * UpdateEngineUtil.
     */
    private void updateEngine(Context mContext, Handler.Callback success, Handler.Callback fail) throws IOException, JSONException {
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(newSourceUrl)) {
            // An empty newVersion or newSourceUrl means no remote update is offered.
            success.handleMessage(new Message());
        } else {
            String pairKey = intent.getStringExtra("KEY_PLUGIN_PART_KEY");
            File file = new File(mContext.getExternalCacheDir() + "/engineVersion.json");
            if (!file.exists()) {
                Log.v("更新", "不存在版本文件");
                InputStream open = mContext.getAssets().open("engineVersion.json");
                FileUtils.copyInputStreamToFile(open, file);
            } else {
                Log.v("更新", "存在版本文件");
            }

            //将之前的version都读取出来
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

            //读取asset的版本
            String updateSource = "";
            InputStream is = mContext.getAssets().open("engineVersion.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            updateSource = new String(buffer, "utf-8");
            Map<String, String> map = new Gson().fromJson(updateSource, HashMap.class);
            String resourceVersion = map.get(pairKey);
            //如果asset中的版本大于本地版本就替换资源
            Log.v("engineUpdate", "资源版本:" + resourceVersion + ",本地版本:" + localVersion.optString(pairKey));
            // optString turns a missing local key into an empty string, so the asset refresh is
            // skipped instead of throwing.
            if (resourceVersion == null || TextUtils.isEmpty(localVersion.optString(pairKey))) {

            } else {
                if (versionCompare(resourceVersion, localVersion.optString(pairKey)) == 1) {
                    Log.v("engineUpdate", "更新资源版本");
                    pluginZipFile.deleteOnExit();
                    //修改默认版本
                    InputStream open = mContext.getAssets().open(intent.getStringExtra("pluginZipName"));
                    FileUtils.copyInputStreamToFile(open, pluginZipFile);
                    open.close();

                    // Saving the asset version here makes the network stage below compare against
                    // it.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    localVersion.put(pairKey, resourceVersion);
                    Log.v("更新", "现在:" + localVersion.toString());
                    fileOutputStream.write(localVersion.toString().getBytes());
                    fileOutputStream.close();
                }
            }

            //将之前的version都读取出来
            String savedText = "";
            // The file is read again because the asset stage above may have rewritten it.
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();  //一次读入一行数据
                if (line == null) {         //如果表达式的值为空，结束循环
                    break;
                }
                savedText += line;
            }
            Log.v("更新", "之前:" + savedText);
            fileReader.close();
            bufferedReader.close();
            JSONObject oldVersions = new JSONObject(savedText);

            // A download starts when the key has no recorded version or newVersion is strictly
            // newer. Example: recorded "1.0.0" and newVersion "1.0.1" give 1 and start a download;
            // equal versions give 0 and go to success directly.
            if (oldVersions.isNull(pairKey) || versionCompare(newVersion, (String) oldVersions.get(pairKey)) == 1) {
                Log.v("更新", "2");
                setTextCallback.call("正在更新资源");


                // The Activity cast is a precondition here too. The new version is written only
                // after the download has moved into pluginPath, so a failed download leaves the
                // old version recorded and a later load compares against it again.
                new UpdateEngineUtil().startUpdate((Activity) mContext, newSourceUrl, intent.getStringExtra("pluginZipName"), pluginPath, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        //成功后把更新版本号写到缓存中
                        try {
                            //将本地的版本根据标签,写入.
                            oldVersions.put(pairKey, newVersion);
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            Log.v("更新", "现在:" + oldVersions.toString());
                            fileOutputStream.write(oldVersions.toString().getBytes());
                            fileOutputStream.close();
                        } catch (JSONException e) {
                            // Write errors after a successful download become RuntimeException
                            // inside the download callback, and success is then not called.
                            throw new RuntimeException(e);
                        } catch (FileNotFoundException e) {
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        success.handleMessage(new Message());
                        return false;
                    }
                }, fail);


            } else {
                success.handleMessage(new Message());
            }

        }
    }

    //比较版本号
    private int versionCompare(String version1, String version2) {
        // 将版本号拆分成整数数组
        String[] nums1 = version1.split("\\.");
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

        return 0;
    }

    /**
     * The entry point; the context must be an Activity because the download stage casts it.
     * Exceptions thrown while updateEngine runs become the generic load error, while download
     * failures report the network error message.
     */
    public void loadLogic(Context mContext) {
        ///加载原则：先查看缓存看是否存在该资源，若不存在该资源则从assets获取资源
        pluginZipFile = new File(pluginPath);
        try {
            updateEngine(mContext, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    try {
                        setTextCallback.call("正在加载资源");
                        // An IOException while copying the zip is reported as the load error.
                        preparePlugin(mContext);
                    } catch (IOException e) {
                        errorCallback.call("加载游戏出错，请重试!");
                    }
                    return false;
                }
            }, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    errorCallback.call("网络错误，请重试!");
                    return false;
                }
            });
        } catch (Exception ex) {
            errorCallback.call("加载游戏出错，请重试!");
        }
    }

    /**
     * Copies the zip from assets only when it is absent and logs how long the copy took; an
     * existing file, downloaded or copied earlier, is used as is. Then successCallback gets an
     * empty string.
     */
    private void preparePlugin(Context mContext) throws IOException {
        long time1;
        long time2;

        if (!pluginZipFile.exists()) {
            Log.v("主程序", "不存在游戏");
            time1 = System.currentTimeMillis();
            Log.v("主程序", "时间1" + time1);
            InputStream open = mContext.getAssets().open(intent.getStringExtra("pluginZipName"));
            FileUtils.copyInputStreamToFile(open, pluginZipFile);
            open.close();
            time2 = System.currentTimeMillis();
            Log.v("主程序", "时间2" + time2 + "经过:" + (time2 - time1));
        } else {
            Log.v("主程序", "存在游戏");
        }
        successCallback.call("");
    }


}
