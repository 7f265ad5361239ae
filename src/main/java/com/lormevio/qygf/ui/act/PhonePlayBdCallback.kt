/*
 * Receives BgsSdk events for PhonePlayBdActivity and turns them into actions on that activity.
 * Successful initialisation starts the phone with the start parameter given at construction. Init,
 * connect and disconnect failures show a toast and finish the activity. The first rendered frame
 * hides the loading view and, 100 ms later on the activity's main handler, applies the saved
 * keyboard and sound settings. Play info updates the network status, and pass-through messages
 * move to the UI thread, where RESTART relaunches the SDK and a PAY message opens a payment page.
 */
package com.lormevio.qygf.ui.act

import com.google.gson.reflect.TypeToken
import com.nortetec.commonplaysdk.BgsSdkCallback
import com.lormevio.qygf.basic.PayWebActivity
import com.lormevio.qygf.bean.PhoneConfigInfo
import com.lormevio.qygf.bean.PhonePlayInfoRf
import com.lormevio.qygf.utils.helper.PhoneConfigHelper
import common.CpLog
import common.GsonHolder
import launcher.SdkLaunchHelper
import toast.ToastUtil
import org.json.JSONObject

class PhonePlayBdCallback(
    private val activity: PhonePlayBdActivity,
    private val startParam: String
) :
    BgsSdkCallback() {

    override fun onInitSuccess() {
        CpLog.debug("qcpSdk bd onInitSuccess & startPhone")
        try {
            // startPhone runs only if the activity already holds an SDK. If it throws, the user
            // sees the error text and the activity closes.
            activity.sdk?.startPhone(startParam)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show("连接失败[startPhone - ${e.message}]")
            activity.finish()
        }
    }

    override fun onInitFail(errorCode: Int, msg: String?) {
        ToastUtil.show("初始化失败[$errorCode-$msg]")
        activity.finish()
        CpLog.error("cpSdk bd callBack onInitFail : $errorCode p1 : $msg")
    }

    override fun onConnectSuccess() {
        CpLog.debug("cpSdk bd callBack onConnectSuccess")
    }

    override fun onConnectFail(errorCode: Int, msg: String?) {
        CpLog.error("cpSdk bd callBack  onConnectFail = $errorCode p1=$msg")
        ToastUtil.show("连接失败[$errorCode-$msg]")
        activity.finish()
    }

    override fun onRenderedFirstFrame(p0: Int, p1: Int) {
        super.onRenderedFirstFrame(p0, p1)
        activity.fadeOutLoadingOnUiThread()
        CpLog.debug("cpSdk bd callBack onRenderedFirstFrame")
        //延后100ms应用键盘与声音设置
        activity.mainHandler.postDelayed({
            with(activity) {
                // Settings are read when the delayed task runs, not when the frame arrives. The
                // remote keyboard is enabled only when the stored keyboard status is off.
                sdk?.setRemoteKeyboardActive(!PhoneConfigInfo.isStatusOn(PhoneConfigHelper.getPhoneConfig().inputKeyboardStatus))
                val soundStatue =
                    PhoneConfigInfo.isStatusOn(PhoneConfigHelper.getPhoneConfig().soundStatus)
                // Sound status is passed straight through, so status on gives true.
                sdk?.audioPauseOrResume(soundStatue)
            }
        }, 100)
    }

    override fun onPlayInfo(playInfo: String?) {
        super.onPlayInfo(playInfo)
        // Null or empty info is ignored. Otherwise the JSON is mapped to PhonePlayInfoRf, and only
        // its delayTime reaches the activity, on the UI thread.
        if (playInfo.isNullOrEmpty()) return
        val bdInfo = GsonHolder.gson.fromJson<PhonePlayInfoRf>(
            playInfo,
            object : TypeToken<PhonePlayInfoRf>() {}.type
        )
        activity.runOnUiThread {
            activity.updateNetStatus(bdInfo.delayTime)
        }
    }

    override fun onScreenRotation(rotation: Int) {
        super.onScreenRotation(rotation)
        CpLog.debug("cpSdk bd callBack onScreenRotation : $rotation")
    }

    override fun onDisconnected(code: Int) {
        super.onDisconnected(code)
        CpLog.debug("cpSdk bd callBack  onDisconnected = $code")
        // Disconnect code 196613 gets its own message, and any other code is shown as a number.
        // Either way the activity finishes.
        ToastUtil.show("连接断开[${if (code == 196613) "云手机在其他设备连接" else code}]")
        activity.finish()
    }

    override fun onSensorInput(p0: Int, p1: Int, p2: String?) {
        super.onSensorInput(p0, p1, p2)
    }

    override fun onControlVideo(p0: Int, p1: Int) {
        super.onControlVideo(p0, p1)
        CpLog.debug("cpSdk bd callBack onControlVideo")
    }

    override fun onOutputClipper(packageName: String?) {
        super.onOutputClipper(packageName)
        CpLog.debug("cpSdk bd callBack onOutputClipper")
    }

    override fun onRequestPermission(permission: String?) {
        super.onRequestPermission(permission)
        CpLog.debug("cpSdk bd callBack onRequestPermission = $permission")
        activity.requestPermissionIfEnabled(permission)
    }

    override fun onTransparentMsg(code: Int, msg: String?, packageName: String?) {
        super.onTransparentMsg(code, msg, packageName)
        CpLog.debug("cpSdk bd callBack onTransparentMsg code = $code msg = $msg packageName = $packageName thread = ${Thread.currentThread().name}")
        // The message is logged even when it is null, then dropped.
        val transMsg = msg ?: return
        activity.runOnUiThread {
            handleTransMsg(transMsg,activity)
        }
    }

    override fun onStopped() {
        CpLog.debug("cpSdk bd callBack onStopped")
    }

    companion object {

        //处理透传消息
        private fun handleTransMsg(transMsg: String, activity: PhonePlayBdActivity) {
            // Only the exact string RESTART triggers a restart. It relaunches through
            // SdkLaunchHelper with a restart callback and a null fourth argument, reusing the
            // activity's code.
            if (transMsg == "RESTART") {
                //重启处理
                SdkLaunchHelper.launch(
                    activity,
                    activity.code,
                    PhonePlayBdRestartCallback(activity),
                    null
                )
            } else {
                try {
                    val jsonObject = JSONObject(transMsg)
                    val msgType = jsonObject.optString("type")
                    // optString yields an empty string for a missing key, so messages without type
                    // or data fall through with no effect.
                    val msgData = jsonObject.optString("data")
                    if (msgType == "PAY") {
                        //处理支付消息
                        if (msgData.isNotEmpty() && msgData.startsWith("http")) {
                            PayWebActivity.launch(activity, "", msgData)
                        }
                    }
                } catch (e: Exception) {
                    // Text that is not valid JSON throws at parsing and is only printed.
                    e.printStackTrace()
                }
            }
        }

    }
}
