/*
 * Receives CloudPhoneSdk events for PhonePlayYsActivity. Successful initialisation starts the
 * session with the key pair from the ServiceToken given at construction. Init, connect and
 * disconnect failures show a toast and finish the activity. The first frame hides the loading view
 * and applies the saved sound setting at once. Remote rotation sets the activity orientation, play
 * info updates the network status, and pass-through messages go to the UI thread for restart or
 * payment handling.
 */
package com.lormevio.qygf.ui.act

import android.content.pm.ActivityInfo
import com.google.gson.reflect.TypeToken
import com.lormevio.qygf.basic.PayWebActivity
import com.lormevio.qygf.bean.PhoneConfigInfo
import com.lormevio.qygf.bean.PhonePlayInfoYs
import com.lormevio.qygf.bean.res.ServiceToken
import com.lormevio.qygf.utils.helper.PhoneConfigHelper
import com.smart.sdk.SdkCallback
import common.CpLog
import common.GsonHolder
import launcher.SdkLaunchHelper
import toast.ToastUtil
import org.json.JSONObject

class PhonePlayYsCallback(
    private val activity: PhonePlayYsActivity,
    private val token: ServiceToken
) : SdkCallback() {

    override fun onInitSuccess() {
        // If the activity has no SDK yet, nothing starts and no error is reported.
        activity.sdk?.start(token.accessKey, token.accessSecretKey)
    }

    override fun onInitFail(errorCode: Int, msg: String?) {
        CpLog.error("cpSdk gy callBack onInitFail : $errorCode")
        ToastUtil.show("初始化失败[$errorCode-$msg]")
        activity.finish()
    }

    override fun onConnectSuccess() {
        CpLog.debug("cpSdk gy callBack onConnectSuccess")
    }

    override fun onConnectFail(errorCode: Int, errorMsg: String?) {
        ToastUtil.show("连接失败[$errorCode-$errorMsg]")
        CpLog.error("cpSdk gy callBack onConnectFail = $errorCode errorMsg=$errorMsg")
        activity.finish()
    }

    override fun onDisconnect(code: Int) {
        super.onDisconnect(code)
        CpLog.debug("cpSdk gy callBack onDisconnect code =$code")
        // Code 60309009 gets its own message, and any other code is shown as a number before the
        // activity finishes.
        ToastUtil.show("连接断开[${if (code == 60309009) "云手机在其他设备连接" else code}]")
        activity.finish()
    }

    override fun onFirstFrame(p0: Int, p1: Int) {
        super.onFirstFrame(p0, p1)
        activity.fadeOutLoadingOnUiThread()
        CpLog.debug("cpSdk gy callBack onRenderFirstFrame p0 =$p0 p1=$p1  sdkVersion : ${activity.sdk?.version}")
        // Sound is applied at once on the first frame, with no delay and no keyboard setting.
        // Status on turns the volume on, and anything else turns it off.
        if (PhoneConfigInfo.isStatusOn(PhoneConfigHelper.getPhoneConfig().soundStatus)) {
            activity.sdk?.volumeOn()
        } else {
            activity.sdk?.volumeOff()
        }

    }

    override fun onReconnect(p0: Int) {
        super.onReconnect(p0)
        CpLog.debug("cpSdk gy callBack onReconnect p0 =$p0")
    }

    override fun onStop() {
        CpLog.debug("cpSdk gy callBack onStop ")
    }

    override fun onInfo(playInfo: String?) {
        super.onInfo(playInfo)
        if (playInfo.isNullOrEmpty()) return
        // Only netDelay is passed on, on the UI thread. The whole parsed object is logged
        // afterwards.
        val ysInfo = GsonHolder.gson.fromJson<PhonePlayInfoYs>(
            playInfo,
            object : TypeToken<PhonePlayInfoYs>() {}.type
        )
        activity.runOnUiThread {
            activity.updateNetStatus(ysInfo.netDelay)
        }
        CpLog.debug("cpSdk gy callBack onInfo playInfo = $ysInfo")
    }

    override fun onPhoneRotation(phoneRotation: Int) {
        super.onPhoneRotation(phoneRotation)
        CpLog.debug("cpSdk gy callBack onPhoneRotation msg: " + phoneRotation + " ")
        // Only 0 maps to portrait. Every other rotation value, such as 1 or 3, gives landscape.
        activity.requestedOrientation =
            if (phoneRotation == 0) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onRequestPermission(permission: String?) {
        super.onRequestPermission(permission)
        CpLog.debug("cpSdk gy callBack onRequestPermission  permission : $permission ")
        activity.requestPermissionIfEnabled(permission)
    }

    override fun onTransMsg(packageName: String?, transMsg: String?) {
        super.onTransMsg(packageName, transMsg)
        // Null or empty messages are dropped before they are logged.
        if (transMsg.isNullOrEmpty()) return
        CpLog.error("cpSdk gy callBack onTransMsg packageName =$packageName transMsg =$transMsg thread = ${Thread.currentThread().name}")
        activity.runOnUiThread {
            handleTransMsg(transMsg, activity)
        }
    }

    companion object {

        //处理透传消息
        fun handleTransMsg(transMsg: String, activity: PhonePlayYsActivity) {
            // The exact string RESTART relaunches with a restart callback and a null fourth
            // argument. Anything else is parsed as JSON with type and data fields.
            if (transMsg == "RESTART") {
                //重启处理
                SdkLaunchHelper.launch(
                    activity, activity.code, PhonePlayYsRestartCallback(activity), null
                )
            } else {
                try {
                    val jsonObject = JSONObject(transMsg)
                    val msgType = jsonObject.optString("type")
                    val msgData = jsonObject.optString("data")
                    if (msgType == "PAY") {
                        // Only PAY messages whose data begins with http, https included, open the
                        // payment page. Missing fields read as empty and are ignored.
                        if (msgData.isNotEmpty() && msgData.startsWith("http")) {
                            PayWebActivity.launch(activity, "", msgData)
                        }
                    }
                } catch (e: Exception) {
                    // Invalid JSON is printed and otherwise ignored.
                    e.printStackTrace()
                }
            }
        }
    }
}
