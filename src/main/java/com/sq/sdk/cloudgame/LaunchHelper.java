/*
 * Launches a cloud phone's player screen and relays switch and restart actions from the player
 * controls. startCloudPhone is the entry point: for a switch it shows the transfer loading view
 * and hands the work to a background task; otherwise it refuses while a CloudPlayerActivity is
 * alive, disconnects current devices and calls startCloudPlayerActivityAndTask. That method picks
 * one of three UIs: the streaming client's own UI, a separate MultiTaskActivity document task, or
 * CloudPlayerActivity. The public static fields are process-wide state, and startCloudPhone
 * overwrites screenshotDir on every call, so getScreenshotPicturePath depends on an earlier start.
 */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.launch.LaunchCost;
import com.zallevan.client.utils.SpUtils;
import com.zallevan.client.widget.BaseStartLoadingView;
import com.sq.base.ActivityCollector;
import com.sq.base.MultiTaskCollector;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.sq.sdk.cloudgame.ui.MultiTaskActivity;
import com.sq.sdk.cloudgame.widget.helper.ViewHelper;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动相关业务
 */
public final class LaunchHelper {

    /**
     * 截图存放目录
     */
    public static String screenshotDir;
    /**
     * Set to true by actionChangeDevice; nothing in this class clears it.
     */
    public static boolean isChangeDevice;
    /** Set by the switch-device click: the next release of the player keeps the stream. */
    public static boolean sIsKeepNotToReleaseResource;

    /**
     * 获取截图文件路径
     */
    public static String getScreenshotPicturePath(String userPhoneId) {
        // For example, dir "/data/shots" and id "p1" give "/data/shots/p1.png". Before any
        // startCloudPhone call, screenshotDir is null and the path starts with "null/".
        return screenshotDir + "/" + userPhoneId + ".png";
    }

    /**
     * 是否存在截图文件
     *
     * @param screenshotImageURL
     */
    public static boolean isExistScreenshotPicture(String screenshotImageURL) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(screenshotImageURL)) {
            return false;
        }
        try {
            File f = new File(screenshotImageURL);
            // Only a regular file counts, so a directory at that path gives false; any exception
            // from File is logged and also gives false.
            if (f.isFile() && f.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否已经存在启动的设备，不检查本地截屏
     *
     * @param userPhoneId
     */
    public static boolean isHasStartedDevice(final String userPhoneId) {
        // Answers from the SpUtils store of user ids alone.
        return SpUtils.isExistUserId(userPhoneId);
    }

    /**
     * 启动云手机画面（单云手机模式）
     *
     * @param context
     * @param config
     * @param connectParams
     * @param screenshotFileDir
     * @param method
     */
    public static boolean startCloudPhone(Context context, StartConfig config, Bundle connectParams, String screenshotFileDir, String method) {

        boolean isSwitchCloudPhone = config.isSwitchCloudPhone();
        Log.i("LaunchHelper", "[trace] startCloudPhone begin isSwitch " + isSwitchCloudPhone);

        // The switch flag travels inside connectParams as "transferPhone" so the launched player
        // or task can read it.
        connectParams.putBoolean("transferPhone", isSwitchCloudPhone);
        // Set before branching so both the switch task and the direct launch see the new
        // directory.
        screenshotDir = screenshotFileDir;

        if (isSwitchCloudPhone) {
            Log.i("LaunchHelper", " ----------- change cloud phone begin ----------- ");

            try {
                // The cast requires an activity context; any failure here is swallowed so the
                // switch still goes ahead without the loading view.
                ViewHelper.showTransferDeviceLoadingView((ShadowActivity) context, config, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Taken on the calling thread, before queuing, so the task can measure the switch time
            // from the click.
            final long startJoin = System.currentTimeMillis();

            // Runs off the caller's thread; the method returns true at once, not the task's
            // result.
            com.zallevan.client.utils.Utils.threadWork(new LaunchHelper$SwitchCloudPhoneTask(startJoin, context, connectParams, config, screenshotFileDir, method));
        } else {

            boolean activityExist = ActivityCollector.isActivityExist(CloudPlayerActivity.class);
            // A live CloudPlayerActivity means a session is still running or closing, so the
            // listener gets status 400 with a JSON body and the launch is refused.
            if (activityExist) {
                Log.i("LaunchHelper", "isActivityExist true return");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 400);
                    jsonObject.put("message", "正在运行(或退出)中，请稍等！ ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                config.getListener().onMessage(400, jsonObject.toString());
                return false;
            }

            //先断开当前设备
            CloudAppClient.disconnectDevices();

            // Reached only after the earlier disconnect, so the new player never shares a
            // connection with the old one.
            startCloudPlayerActivityAndTask(context, connectParams, config, screenshotFileDir, method);
        }
        // True means the launch was dispatched, not that the device connected.
        return true;
    }

    /**
     * 启动云手机sdk的activity
     *
     * @param context
     * @param params
     * @param config
     * @param screenshotFileDir
     * @param method
     */
    public static void startCloudPlayerActivityAndTask(Context context, Bundle params, StartConfig config, String screenshotFileDir, String method) {

        Log.i("LaunchHelper", "[trace] startCloudPlayerActivityAndTask launchMode " + method);

        // With the streaming client's own UI, the menu is forced on and method "share" chooses
        // openSharedDevice; any other method calls start. Both get a null context.
        if (config.isUseStreamAcsPayerUI()) {
            Log.d("LaunchHelper", "exec start with streaming sdk default ui");
            params.putBoolean("show_menu", true);
            if ("share".equals(method)) {
                CloudAppClient.openSharedDevice(null, params);
            } else {
                CloudAppClient.start(null, params);
            }

        } else {

            //多任务启动方式
            String userPhoneId = config.getUserPhoneId();
            String taskName = null;

            com.sq.base.pub.Log.print("MultiTaskCollector", "getTask before " + MultiTaskCollector.taskMap.size() + ", " + userPhoneId);
            // Looks for a task already recorded for this phone; an empty id or empty map skips the
            // lookup and leaves taskName null.
            if (!TextUtils.isEmpty(userPhoneId) && MultiTaskCollector.taskMap.size() != 0) {
                taskName = MultiTaskCollector.taskMap.get(userPhoneId);
                com.sq.base.pub.Log.print("MultiTaskCollector", "getTask taskId " + taskName);
            }

            // A new MultiTaskActivity opens only when no task is recorded and split windows are
            // on; for example, "p1" already in taskMap goes to CloudPlayerActivity instead.
            if (taskName == null && config.getSpiltMultiTaskWindow()) {

                Log.i("LaunchHelper", "exec start with multiple task ");

                Intent intentMultiTaskActivity = new Intent(context, MultiTaskActivity.class);
                // NEW_DOCUMENT together with MULTIPLE_TASK gives every launch its own task in the
                // recents list.
                intentMultiTaskActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intentMultiTaskActivity.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intentMultiTaskActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intentMultiTaskActivity.putExtra("userPhoneId", config.getUserPhoneId());

                if (config.getDeviceNameList() != null && config.getDeviceNameList().size() > 0) {
                    // devicePosition must be a valid index into the name list; an empty name
                    // leaves the taskName extra unset.
                    if (!TextUtils.isEmpty(config.getDeviceNameList().get(config.getDevicePosition()))) {
                        intentMultiTaskActivity.putExtra("taskName", config.getDeviceNameList().get(config.getDevicePosition()));
                    }
                }

                // Builds the same "<dir>/<id>.png" layout as getScreenshotPicturePath, but from
                // the argument instead of the static field.
                intentMultiTaskActivity.putExtra("screenshotPath", screenshotFileDir + "/" + config.getUserPhoneId() + ".png");
                intentMultiTaskActivity.putExtra("method", method);


                Bitmap screenshotPhoneDesktop = config.getPhoneTaskWinDefaultScreenshot();
                // Without a preset desktop image, the loading view's blurred background is used as
                // the placeholder.
                if (screenshotPhoneDesktop == null && config.getLoadingUIConfig() != null) {
                    BaseStartLoadingView startLoadingView = config.getLoadingUIConfig().startLoadingView;
                    if (startLoadingView != null) {
                        screenshotPhoneDesktop = startLoadingView.getBlurBackgroundBitmap();
                    }
                }
                if (screenshotPhoneDesktop != null) {
                    Log.i("LaunchHelper", " putExtra  " + screenshotPhoneDesktop);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The whole JPEG travels inside the Intent, so it counts toward the Binder
                    // transaction size limit; quality 80 makes it several times smaller than 100.
                    screenshotPhoneDesktop.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    intentMultiTaskActivity.putExtra("screenshotPhoneDesktopBP", stream.toByteArray());
                }
                // Added last, so any key in params with the same name replaces the extras set
                // above.
                intentMultiTaskActivity.putExtras(params);

                context.startActivity(intentMultiTaskActivity);
            } else {
                Log.d("LaunchHelper", "exec start with union sdk CloudPlayerActivity ui");
                Log.i("LaunchHelper", "[trace] intentCloudPlayerActivity BEGIN ------ ");
                // Records the point at which the UI launch began for the launch cost trace.
                LaunchCost.traceCostInPartKey(params, "UI_call_activity_begin");

                Intent intentCloudPlayerActivity = new Intent(context, CloudPlayerActivity.class);
                Log.i("LaunchHelper", "[trace] intentCloudPlayerActivity intent.setPackage " + context.getPackageName());
                // Restricts the explicit intent to the host package.
                intentCloudPlayerActivity.setPackage(context.getPackageName());
                intentCloudPlayerActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // NEW_TASK lets startActivity work from a context that is not an activity.
                intentCloudPlayerActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentCloudPlayerActivity.putExtra("method", method);
                intentCloudPlayerActivity.putExtras(params);
                context.startActivity(intentCloudPlayerActivity);
                // Turns off the transition when the caller is an activity, matching the
                // NO_ANIMATION flag.
                if (context instanceof ShadowActivity) {
                    ((ShadowActivity) context).overridePendingTransition(0, 0);
                }
            }
        }

    }



    /**
     * Tells the listener {"action":"onChangePhone","position":n} with code 200, for example
     * position 2 gives {"action":"onChangePhone","position":2}, then fires onClickListener with a
     * throwaway View so the control's own switch handler runs. Returns false only if that click
     * throws.
     */
    public static boolean actionChangeDevice(Context context, StartConfig mStartConfig, int position, View.OnClickListener onClickListener) {

        Log.d("LaunchHelper", "actionChangeDevice position = " + position);
        if (mStartConfig != null) {

            if (mStartConfig.getListener() != null) {
                JSONObject responseJson = null;
                try {

                    responseJson = new JSONObject();
                    responseJson.put("action", "onChangePhone");
                    responseJson.put("position", position);

                    ICloudSdkListener listener = mStartConfig.getListener();
                    if (listener != null) {
                        listener.onMessage(200, responseJson.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Set even when the config is null, and before the click, so the handler can see it.
        isChangeDevice = true;
        try {


            if (context != null && onClickListener != null) {
                View view = new View(context);
                // The handler dispatches on the view id, so this id selects its switch-device
                // branch.
                view.setId(R.id.sq_cloudplay_ctrl_switch_device_clicked);
                onClickListener.onClick(view);
            }

            android.util.Log.d("LaunchHelper", "actionChangeDevice success position = " + position);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Sends {"action":"onUpdateTokenAndRestart"} with the config's current position, then reuses
     * the switch-device click id, so a restart runs through the same handler as a device switch.
     */
    public static boolean actionReStartDevice(Context context, StartConfig mStartConfig, View.OnClickListener onClickListener) {

        Log.d("LaunchHelper", "actionReStartDevice begin ");

        // Unlike actionChangeDevice, the listener notification sits inside the outer try, so a
        // throwing listener makes this return false.
        try {
            if (mStartConfig != null) {

                if (mStartConfig.getListener() != null) {
                    JSONObject responseJson = null;

                    try {

                        responseJson = new JSONObject();
                        responseJson.put("action", "onUpdateTokenAndRestart");
                        responseJson.put("position", mStartConfig.getDevicePosition());

                        ICloudSdkListener listener = mStartConfig.getListener();
                        if (listener != null) {
                            listener.onMessage(200, responseJson.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            if (context != null && onClickListener != null) {
                View view = new View(context);
                view.setId(R.id.sq_cloudplay_ctrl_switch_device_clicked);
                onClickListener.onClick(view);
            }
            android.util.Log.d("LaunchHelper", "actionReStartDevice success ");

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;


    }

}
