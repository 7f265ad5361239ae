/*
 * Receives each event the cloud app client reports for one running player page and turns it into
 * page updates, toasts, dialogs and JSON messages for the host listener. Each handler fetches the
 * current StartConfig from the CloudSdk singleton when it runs. A missing config or listener turns
 * the listener step into a logged no-op, while the page-side work still runs. Shared state lives
 * on the CloudPlayerActivity held from construction: orientation, the last exit timestamp, control
 * bars and panels. The failure, reboot, screenshot-update and termination handlers end with
 * CloudPlayerActivity.releaseResources.
 */
package com.sq.sdk.cloudgame.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zallevan.client.api.CloudAppClient;
import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.Constants;
import com.sq.sdk.cloudgame.LaunchHelper;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.SpConst;
import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.Utils;
import com.sq.sdk.cloudgame.handler.HotFixHandler;
import com.sq.sdk.cloudgame.pro.CloudPluginSdk;
import com.sq.sdk.cloudgame.ui.ctrl.TphdControlBar;
import com.sq.sdk.cloudgame.widget.OrientationDispatcher;
import com.sq.sdk.cloudgame.widget.OrientationObserver;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 云游戏客户端回调处理
 */
public class CloudPlayerActivityCallback implements CloudAppClient.Callback {

    /**
     * The page that every handler reads and mutates; it is set once in the constructor and never
     * reassigned.
     */
    public final CloudPlayerActivity playerActivity;

    public CloudPlayerActivityCallback(CloudPlayerActivity activity) {
        this.playerActivity = activity;
    }

    /**
     * 判断方法错误码是否已知或无需显示
     */
    public static boolean isKnownErrorCode(CloudPlayerActivityCallback callback, int code, String message) {
        // A code counts as known when it appears in Constants.KNOWN_ERROR_CODES, but code 5021102
        // also needs a non-empty message containing "10036". For example, 5021102 with message
        // "timeout" returns false, while any other listed code returns true whatever the message.
        // The loop stops at the first match, and an empty list yields false.
        boolean known = false;
        for (int value : Constants.KNOWN_ERROR_CODES) {
            // 特殊处理包含10036的错误码
            if (code == value && (code != 5021102 || !TextUtils.isEmpty(message) && message.contains("10036"))) {
                known = true;
                break;
            }
        }
        return known;
    }

    @Override
    public void onAcquireCtrl(String value) {
        // Does nothing unless a TphdControlBar exists and the value is non-empty. Otherwise it
        // expects a JSON object whose "from" child carries token and uid, and grants control to
        // that user through authUser.
        Log.i(playerActivity.TAG, "onAcquireCtrl " + value);
        TphdControlBar bar = playerActivity.tphdControlBar;
        if (bar != null) {
            Log.i("TphdControlBar", "onMasterProducerAcquireAuth begin ");
            if (!TextUtils.isEmpty(value)) {
                try {
                    // 解析申请控制权的用户信息并授权
                    JSONObject from = new JSONObject(value).optJSONObject("from");
                    // If "from" is absent, optJSONObject returns null and this call throws; the
                    // catch below only prints the stack trace, so no user is authorized.
                    String token = from.optString("token");
                    String uid = from.optString("uid");
                    from.optJSONObject("permissions").optInt("control");
                    Log.i("TphdControlBar", "onMasterProducerAcquireAuth authUser " + token);
                    bar.authUser(token, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActionMessage(String value) {
        Log.d(playerActivity.TAG, "onActionMessage   " + value);
    }

    @Override
    public void onApkInstallFailed(String apkName, String msg) {
        // The toast is shown before the listener check, so the user sees it even when no host
        // listener is registered.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        Toast.makeText(playerActivity, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_packagename) + apkName + HotFixHandler.getString(R.string.unisdk_toast_cloudplay_install_failed) + msg, Toast.LENGTH_SHORT).show();
        if (startConfig == null || startConfig.getListener() == null) {
            Log.d(playerActivity.TAG, " === onApkInstallFailed startConfig is null or listener is null== ");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("action", "onAppInstall");
            object.putOpt("pkgName", apkName);
            object.putOpt("message", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status 400 marks the failure. onApkInstalled sends the same "onAppInstall" action with
        // 200 and no message field, so the host tells the two apart by the code.
        startConfig.getListener().onMessage(400, object.toString());
    }

    @Override
    public void onApkInstalled(String apkName) {
        // Mirrors onApkInstallFailed: it toasts first, then reports only the package name with
        // code 200 when a listener exists.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        Toast.makeText(playerActivity, HotFixHandler.getString(R.string.unisdk_toast_cloudplay_packagename) + apkName + HotFixHandler.getString(R.string.unisdk_toast_cloudplay_install_complete), Toast.LENGTH_SHORT).show();
        if (startConfig == null || startConfig.getListener() == null) {
            Log.d(playerActivity.TAG, " === onApkInstalled startConfig is null or listener is null== ");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("action", "onAppInstall");
            object.putOpt("pkgName", apkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startConfig.getListener().onMessage(200, object.toString());
    }

    @Override
    public void onConnectedSuccess() {
        // Only cloud phone sessions do work after connecting. Every OS app config pair is pushed
        // to the cloud app, and then, if a secondary package name is set, that package is started
        // with type "cloudphone".
        Log.d(playerActivity.TAG, "onConnectedSuccess");
        // 获取启动配置
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        // 云手机类型下，可传递包名实现连接后启动应用
        if (startConfig != null && "cloudphone".equals(playerActivity.cloudType)) {
            // 注入云端应用配置
            Map<String, String> osAppConfigs = startConfig.getOsAppConfigs();
            if (osAppConfigs != null && osAppConfigs.size() > 0) {
                for (Map.Entry<String, String> entry : osAppConfigs.entrySet()) {
                    CloudAppClient.setGameConfigToCloudApp(entry.getKey(), entry.getValue());
                }
            }
            // 处理自定义启动项
            if (TextUtils.isEmpty(startConfig.getSecPkgName())) {
                // Without a secondary package name the configs above are still pushed, but nothing
                // is launched.
                return;
            }
            Log.d(playerActivity.TAG, "for cloudphone and include secPkgName, will call startGame ");
            CloudAppClient.startGame(startConfig.getSecPkgName(), "cloudphone");
        }
    }

    @Override
    public void onExitConfirm() {
        // Has three outcomes. While loading, an exit dialog is shown, and a non-empty custom text
        // replaces the default text. Otherwise the first attempt only arms a 2000 ms window, and a
        // second attempt inside that window stops the plugin and finishes the page.
        Log.d(playerActivity.TAG, "onExitConfirm ");
        if (playerActivity.loadingView != null && playerActivity.loadingView.isLoading()) {
            // 加载中弹出退出确认对话框
            String content = HotFixHandler.getString(R.string.unisdk_dialog_cloudplay_sure_exit);
            // 自定义退出提示文案处理
            if (null != playerActivity.dialogUIConfig && null != playerActivity.dialogUIConfig.alertTextDefine) {
                String customizeTextTemp = DialogUtils.getDialogCustomizeDefineText(playerActivity.dialogUIConfig.alertTextDefine.click_exit_sure_tips);
                content = TextUtils.isEmpty(customizeTextTemp) ? content : customizeTextTemp;
            }
            playerActivity.showExitDialog(content);
            return;
        }
        // 两次退出操作的间隔判断
        long currentTimeMillis = System.currentTimeMillis();
        // startTime holds the last armed attempt. For example, with startTime far in the past, an
        // attempt at 10000 ms toasts and stores 10000. A second attempt at 11500 ms sees a
        // difference of 1500 and exits. A second attempt at 12500 ms would instead re-arm the
        // window.
        if (currentTimeMillis - playerActivity.startTime > 2000) {
            // 提示再操作一次退出游戏
            Toast.makeText(playerActivity, HotFixHandler.getString(R.string.unisdk_toast_slide_again_exit), Toast.LENGTH_SHORT).show();
            playerActivity.startTime = currentTimeMillis;
            return;
        }
        // 复用模式下设置保持时长
        if (((CloudSdk) CloudSdk.getInstance()).getSdkConfig().isMultiplexing()) {
            // In multiplexing mode the keeping time comes from hangUpTime and is set before the
            // plugin is stopped and the page finishes.
            CloudAppClient.setKeepingTime(playerActivity.hangUpTime);
        }
        CloudPluginSdk.getInstance().stop();
        playerActivity.finish();
    }

    @Override
    public void onExtMessageReceived(ShadowActivity activity, String value) {
        try {
            // Dispatches on the "type" field of the incoming JSON. "add_application" and
            // "phone_config_default" are handled here and return. Every other type is forwarded to
            // the host as "onCloud2AppMessage" and then checked for the "uninstallRejectedApps"
            // funcName. Text that is not valid JSON throws while parsing, and the outer catch
            // drops the message.
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
            // 解析通信数据
            JSONObject mJSONObject = new JSONObject(value);
            String type = mJSONObject.optString("type");
            mJSONObject.optString("params");
            switch (type) {
                case "add_application":
                    // 通知上层上传本地应用
                    if (startConfig == null || startConfig.getListener() == null) {
                        Log.d(playerActivity.TAG, " === onUploadLocalApps startConfig is null or listener is null == ");
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.putOpt("action", "onUploadLocalApps");
                            object.putOpt("userPhoneId", startConfig.getUserPhoneId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startConfig.getListener().onMessage(200, object.toString());
                    }
                    // Returning here means add_application messages are never forwarded as
                    // onCloud2AppMessage, even when no listener exists.
                    return;
                case "phone_config_default":
                    // 解析底层上报的手机Root状态参数值
                    JSONObject jsonObject = new JSONObject(value);
                    try {
                        int rootStatus = jsonObject.optInt("root_status");
                        // optInt gives 0 when root_status is missing, so a missing field counts as
                        // status 0. A negative value, or one equal to the value stored for this
                        // phone id, changes nothing. Only a new non-negative value is saved and
                        // pushed to the float menu. If startConfig is null, the dereference throws
                        // and the inner catch logs it as a parse error.
                        if (rootStatus >= 0 && (rootStatus != SpConst.getPhoneRootStatus(playerActivity, startConfig.getUserPhoneId()))) {
                            SpConst.putPhoneRootStatus(playerActivity.getApplicationContext(), startConfig.getUserPhoneId(), rootStatus);
                            if (startConfig.getFloatUIConfig() != null && startConfig.getFloatUIConfig().floatUIEventListener != null) {
                                // 通知悬浮菜单刷新默认值
                                startConfig.getFloatUIConfig().floatUIEventListener.notifyMenuValueInDefault(SpConst.createFloatMenuDefaultValue(playerActivity.getApplicationContext(), playerActivity.userPhoneId));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.d(playerActivity.TAG, " phone_config_default parse error " + e.getMessage());
                    }
                    return;
                default:
            }
            // 透传给上层处理
            if (startConfig == null || startConfig.getListener() == null) {
                Log.d(playerActivity.TAG, " === cb cloudapp2sdk extMessage then listener is null == ");
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.putOpt("action", "onCloud2AppMessage");
                    // The parsed JSONObject itself is placed under "message", so the host receives
                    // it nested as an object rather than as an escaped string.
                    object.putOpt("message", mJSONObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startConfig.getListener().onMessage(200, object.toString());
            }
            // 处理底层上报的卸载被拒应用事件
            if (TextUtils.equals("uninstallRejectedApps", mJSONObject.optString("funcName"))) {
                // Runs after the forwarding step, whether or not a listener was present.
                CloudPlayerActivity.showRejectedAppsOf(playerActivity, mJSONObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // The connection state is reset and the plugin stopped before the ignore check, so even an
        // ignored failure tears the session down.
        Log.d(playerActivity.TAG, "onFailure code " + code + ", message " + message);
        // 重置连接状态并停止插件
        playerActivity.resetConnectionState();
        CloudPluginSdk.getInstance().stop();
        // 忽略回调检查
        if (playerActivity.shouldIgnoreCallback()) {
            return;
        }
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        // 处理授权过期情况
        if (code == 5021002 && null != startConfig
                && startConfig.isEnableAuoRefreshToken()) {
            // With auto refresh enabled, code 5021002 restarts the device through LaunchHelper. It
            // returns before the dialog, the failure report and releaseResources.
            Log.i(playerActivity.TAG, " notify upLayer to update token and restart ");
            LaunchHelper.actionReStartDevice(playerActivity, startConfig, playerActivity);
            return;
        }
        // 添加失败提示信息
        if (0 != code && TextUtils.isEmpty(message)) {
            // A nonzero code with an empty message gets the generic busy text, while code 0 keeps
            // whatever message it came with.
            message = HotFixHandler.getString(R.string.unisdk_dialog_service_busy);
        }
        if (5021009 == code) {
            // 自定义重复登录提示文案处理
            if (null != playerActivity.dialogUIConfig && null != playerActivity.dialogUIConfig.alertTextDefine) {
                // For code 5021009, a non-empty custom text overrides the message; an empty one
                // leaves the current message in place.
                String customizeTextTemp = DialogUtils.getDialogCustomizeDefineText(playerActivity.dialogUIConfig.alertTextDefine.alert_double_login_tips);
                message = TextUtils.isEmpty(customizeTextTemp) ? message : customizeTextTemp;
            }
        }
        // Copies the reassigned message into a final local so the UI task captures one fixed
        // value.
        final String showMessage = message;
        // The failure UI is posted through runOnUiThread, while the report below is sent right
        // away on the calling thread. The report can therefore reach the listener before the
        // dialog appears.
        playerActivity.runOnUiThread(new CloudPlayerActivity$Callback$FailureTask(this, showMessage, startConfig, code));
        // 失败连接数据上报
        playerActivity.sendMessageToListener("onFailureConnect", code, message, null);
        // 变量清空
        CloudPlayerActivity.releaseResources();
    }

    @Override
    public void onInterrupted(int code, String message) {
        // Only finishes the page; this handler sends no listener report and does not call
        // releaseResources.
        Log.i(playerActivity.TAG, "onInterrupted  " + code + ", " + message);
        playerActivity.finish();
    }

    @Override
    public void onMenuOnClick(ShadowActivity activity, int menu) {
        Log.d(playerActivity.TAG, String.format("menu code is %s  ", menu));
    }

    @Override
    public void onOrientationChange(int orientation) {
        // A repeated report of the stored orientation returns at once, so observers and the
        // listener hear each change only once. Portrait hides bottomLayout, and every other value
        // shows it.
        Log.d(playerActivity.TAG, String.format(" onOrientationChange  orientation = %s ", orientation));
        if (orientation == playerActivity.orientation) {
            return;
        }
        playerActivity.orientation = orientation;
        Log.i(playerActivity.TAG, "mOrientation == " + playerActivity.orientation);
        // 控制操作键
        if (playerActivity.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            if (playerActivity.bottomLayout != null) {
                playerActivity.bottomLayout.setVisibility(View.GONE);
            }
        } else {
            // 横屏
            if (playerActivity.bottomLayout != null) {
                playerActivity.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // 通知所有组件变更视图状态
        OrientationDispatcher dispatcher = OrientationDispatcher.Holder.INSTANCE;
        int currentOrientation = playerActivity.orientation;
        // Null entries in the dispatcher's observer list are skipped rather than called.
        for (OrientationObserver observer : dispatcher.observers) {
            if (observer == null) {
                continue;
            }
            observer.onOrientationChange(currentOrientation);
        }
        // 更新视图组件布局
        playerActivity.updateOrientationLayout();
        // 更新浮窗按钮位置
        if (playerActivity.controlBarMini != null && playerActivity.controlBarMini.isShown()) {
            // Recentres the visible mini bar vertically. For example, a 1920 px screen and a 120
            // px button give y = 960 - 60 = 900. The x value of minus 20 dp shifts the bar left
            // past the screen edge.
            playerActivity.controlBarMini.setY(Utils.getScreenHeight(playerActivity.getApplicationContext()) / 2 - playerActivity.controlBarMini.getFloatBtnImgHW() / 2);
            playerActivity.controlBarMini.setX(-Utils.dip2px(playerActivity.getApplicationContext(), 20));
        }
        // 屏幕变换数据上报
        playerActivity.sendMessageToListener("onOrientationChange", orientation, "notify orientation change ", null);
    }

    @Override
    public void onPayment(ShadowActivity activity, String value) {
        // Unlike most events, this one goes to the listener's onPayment with the page as an
        // argument, not to onMessage. The raw value is stored under "message" as a string.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig == null || startConfig.getListener() == null) {
            Log.d(playerActivity.TAG, " === onPayment listener is null == ");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("action", "onPayment");
            object.put("message", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startConfig.getListener().onPayment(playerActivity, object.toString());
    }

    @Override
    public void onPermissionRequest(String value) {
        Log.i(playerActivity.TAG, "onPermissionRequest " + value);
    }

    @Override
    public void onPermissionResult(String value) {
        Log.i(playerActivity.TAG, "onPermissionResult " + value);
    }

    @Override
    public void onProfileChangedResult(String value) {
        // The profile change result is reported with a fixed code of 200, whatever the value says.
        Log.i(playerActivity.TAG, "onProfileChangedResult " + value);
        // 分辨率切换结果数据上报
        playerActivity.sendMessageToListener("onProfileChangedResult", 200, value, null);
    }

    @Override
    public void onProfileReceived(String value) {
        // 更新悬浮面板信息
        if (playerActivity.controlPanel != null) {
            // The same profile string feeds the control panel, the mini bar and the host (as
            // "onStreamingData"). The two UI updates happen even when no listener exists.
            playerActivity.controlPanel.setRttInfo(value);
        }
        // 更新悬浮控制条信息
        if (playerActivity.controlBarMini != null) {
            playerActivity.controlBarMini.setProfile(value);
        }
        // 设置数据回调
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig == null || startConfig.getListener() == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("action", "onStreamingData");
            object.put("message", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startConfig.getListener().onMessage(200, object.toString());
    }

    @Override
    public void onRebootFailed(String errMsg) {
        // Reports code 400 with the localized failure status and the error text. Unlike
        // onRebootSuccess, it leaves the page open, and releaseResources runs even without a
        // listener.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null && startConfig.getListener() != null) {
            try {
                JSONObject object = new JSONObject();
                object.putOpt("action", "onExtra");
                object.putOpt("type", "reboot");
                object.putOpt("status", HotFixHandler.getString(R.string.unisdk_msg_cloudplay_reboot_failed));
                object.putOpt("message", errMsg);
                startConfig.getListener().onMessage(400, object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 变量清空
        CloudPlayerActivity.releaseResources();
    }

    @Override
    public void onRebootSuccess() {
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null && startConfig.getListener() != null) {
            try {
                JSONObject object = new JSONObject();
                object.putOpt("action", "onExtra");
                object.putOpt("type", "reboot");
                object.putOpt("message", HotFixHandler.getString(R.string.unisdk_msg_cloudplay_success));
                object.putOpt("status", HotFixHandler.getString(R.string.unisdk_msg_cloudplay_success));
                startConfig.getListener().onMessage(200, object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After reporting success, the page is finished first and resources are released
        // afterwards.
        playerActivity.finish();
        CloudPlayerActivity.releaseResources();
    }

    @Override
    public void onRetry(int errCode) {
        Log.d(playerActivity.TAG, "onRetry errCode  " + errCode);
    }

    @Override
    public void onRoomInfoUpdate(String message) {
        // Only messages whose action is "roomUpdateInfo" go further. The members array is sent to
        // the host, and the whole object is also passed to the control bar. Text that is not valid
        // JSON is dropped by the outer catch.
        Log.i(playerActivity.TAG, "onRoomInfoUpdate value is " + message);
        try {
            JSONObject object = new JSONObject(message);
            String action = object.optString("action");
            if (!"roomUpdateInfo".equals(action)) {
                return;
            }
            // 房间信息更新数据回调通知
            StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
            if (startConfig == null || startConfig.getListener() == null) {
                Log.d(playerActivity.TAG, " === onMemberCtrlPermissions listener is null == ");
            } else {
                Log.d(playerActivity.TAG, "callback onMemberCtrlPermissions ");
                JSONObject callBackObj = new JSONObject();
                try {
                    callBackObj.putOpt("action", "onMemberCtrlPermissions");
                    callBackObj.putOpt("message", object.optJSONArray("members"));
                    String notifiedJson = callBackObj.toString();
                    // The replacement works on the serialized text and renames each "uid" key;
                    // other keys and values keep their text.
                    if (notifiedJson.contains("\"uid\":")) {
                        notifiedJson = notifiedJson.replace("\"uid\":", "\"userPhoneId\":");
                    }
                    startConfig.getListener().onMemberCtrlPermissions(notifiedJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 房间信息更新处理
            if (playerActivity.tphdControlBar != null) {
                playerActivity.tphdControlBar.updateMyInfo(object);
                if (playerActivity.handler == null) {
                    return;
                }
                // After updating its own info, the bar gets a TphdReadyRunnable carrying the raw
                // message, run 3000 ms later on the page handler. Without a handler this step is
                // skipped.
                playerActivity.handler.postDelayed(new TphdReadyRunnable(this, message), 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenshotAuthFailed(String screenshotDeviceName) {
        // Both auth failures and plain screenshot failures end here, in
        // notifyScreenshotConnectFailed, because onScreenshotFailed delegates to this method.
        Log.d(playerActivity.TAG, "onScreenshot auth failed  " + screenshotDeviceName);
        ((CloudSdk) CloudSdk.getInstance()).notifyScreenshotConnectFailed(screenshotDeviceName);
    }

    @Override
    public void onScreenshotFailed(String screenshotDeviceName) {
        Log.d(playerActivity.TAG, "onScreenshot failed  " + screenshotDeviceName);
        onScreenshotAuthFailed(screenshotDeviceName);
    }

    @Override
    public void onScreenshotUpdate(String screenshotDeviceName, String imageUrl) {
        // Both the device name and the image URL must be non-empty. Otherwise nothing is notified
        // and releaseResources is not called.
        if (TextUtils.isEmpty(screenshotDeviceName) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 将截图进行业务侧展示
        ((CloudSdk) CloudSdk.getInstance()).notifyToUpLayerScreenshotUpdate(screenshotDeviceName, imageUrl, null);
        CloudPlayerActivity.releaseResources();
    }

    /**
     * Slot info is accepted and ignored.
     */
    @Override
    public void onSlotsInfo(String slotsInfo) {
    }

    @Override
    public void onSuccess() {
        // An ignored callback returns before any room handling. When a control bar exists, admin
        // transfer is requested and SDK-side auth control is set from the config before the
        // success runnable is posted. That runnable receives startConfig even when it is null.
        Log.d(playerActivity.TAG, "cb onSuccess");
        // 忽略回调检查
        if (playerActivity.shouldIgnoreCallback()) {
            return;
        }
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        // 转移房间管理员并设置授权控制开关
        if (startConfig != null && playerActivity.tphdControlBar != null) {
            CloudAppClient.roomTransferAdmin(true);
            playerActivity.tphdControlBar.setDisableSdkAuthCtrl(startConfig.isDisableTphdAuthCtrlInSdk());
        }
        // 连接通知处理
        playerActivity.runOnUiThread(new StartSuccessRunnable(this, startConfig));
    }

    @Override
    public void onTerminated() {
        // Tears down in a fixed order: stop the plugin, optionally connect screenshot devices,
        // report "onTerminal" with code 0, release resources, mark the session inactive, then
        // clean up the session.
        Log.d(playerActivity.TAG, "cb onTerminated");
        CloudPluginSdk.getInstance().stop();
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        // 尝试主动连接一次截图设备
        if (startConfig != null && TextUtils.isEmpty(startConfig.getScreenShotUrl())) {
            ((CloudSdk) CloudSdk.getInstance()).connectScreenShotDevices(false, "", startConfig.getuToken(), startConfig.getScreenshotInterval(), startConfig.getScreenShotWH());
        }
        Log.d(playerActivity.TAG, "onTerminated ");
        // 连接断开数据数据上报
        playerActivity.sendMessageToListener("onTerminal", 0, "", null);
        CloudPlayerActivity.releaseResources();
        CloudPlayerActivity.setSessionActive(playerActivity, false);
        playerActivity.cleanupSession();
    }

    @Override
    public void onUpdateTopBackupDomainName(int result, String message) {
        Log.d(playerActivity.TAG, "onUpdateTopBackupDomainName  " + result + ", " + message);
        // The result code and message are forwarded to the listener unchanged as
        // "onTopDomainNameUnavailable".
        playerActivity.sendMessageToListener("onTopDomainNameUnavailable", result, message, null);
    }

    @Override
    public void onUserExit() {
        Log.d(playerActivity.TAG, "cb onUserExit");
        // exitInitiated stops the page from being finished a second time when the page itself
        // already began exiting.
        if (!playerActivity.exitInitiated) {
            // 尚未处理退出时结束页面
            playerActivity.finishWithMessage("用户已主动退出!");
        }
    }

    @Override
    public void onUserIdle() {
        // Idle handling is left entirely to the page.
        Log.i(playerActivity.TAG, " onUserIdle ");
        // 闲置处理
        playerActivity.notifyUserIdle();
    }

    /**
     * This callback and the three below it are empty, so their events are dropped.
     */
    @Override
    public void onHttpResponse(String response) {
    }

    @Override
    public void onExpiredTick(ShadowActivity activity, long tick) {
    }

    @Override
    public void onRestoreFilesDownloadComplete(String result) {
    }

    @Override
    public void onRestoreFilesDownloadFailure(Bundle bundle, String value, String message) {
    }
}
