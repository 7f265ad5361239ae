/*
 * Hosts a cloud phone stream through a BgsSdk instance that this class never assigns. Every call
 * to it is a safe call, so any action made before it is set does nothing. startPlay hands the
 * launch to SdkLaunchHelper with a callback bound to this activity. After that, the action object
 * from getPhonePlayAction forwards key, media, clipboard and resolution requests to the SDK. The
 * lifecycle methods pause, resume and stop the session.
 */
package com.lormevio.qygf.ui.act

import android.os.Handler
import android.os.Looper
import com.nortetec.commonplaysdk.BgsSdk
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.IPhonePlayAction
import com.lormevio.qygf.bean.PhoneResolution
import com.lormevio.qygf.databinding.ActivityPhonePlayBinding
import callbacks.BdLaunchCallback
import common.CpLog
import launcher.SdkLaunchHelper

class PhonePlayBdActivity : BasicPhonePlayActivity<ActivityPhonePlayBinding>() {

    var sdk: BgsSdk? = null
    /**
     * Main-thread handler that PhonePlayBdCallback uses to post its delayed keyboard and sound
     * setup after the first frame.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    //可支持的清晰度列表
    private var resolutions = mutableListOf(
        PhoneResolution("2", "标清", 720, 1280, 4096),
        PhoneResolution("3", "高清", 720, 1280, 8192),
        PhoneResolution("1", "流畅", 720, 1280, 2048),
    )

    override fun getPhonePlayAction(): IPhonePlayAction {
        return object : IPhonePlayAction {

            //按键使用Linux输入键码：返回158、主页172、菜单139
            override fun onKeyBack() {
                sendKeyEvent(158)
            }

            override fun onKeyHome() {
                sendKeyEvent(172)
            }

            override fun onKeyMenu() {
                sendKeyEvent(139)
            }

            override fun openCamera() {
                sdk?.openCamera()
            }

            override fun openMic() {
                sdk?.openMic()
            }

            override fun onSwitchResolution(resolutionId: String) {
                // An unknown id gives null, and no stream change is sent. For id "3" the SDK gets
                // 720, 1280, 8192 and a fixed frame rate of 30.
                val resolution = resolutions.firstOrNull { it.id == resolutionId }
                resolution?.let {
                    sdk?.setStreamConfig(
                        it.width,
                        it.height,
                        it.bitRate,
                        30
                    )
                }
            }

            override fun onClipBoard(content: String) {
                //处理剪切板
                //1.在字符串后面拼接上 "\0"
                val contentStr = content + "\u0000"
                //2.转成字节数组
                val byteArray = contentStr.toByteArray()
                //3.调用SDK接口传递剪切板内容
                sdk?.copyToRemote(byteArray)
            }

            override fun beforeSwitchPhone() {
                CpLog.debug("PhonePlayBdActivityTag beforeSwitchPhone code = $code")
                // Pauses the stream before stopping the phone. Any exception is only logged, so
                // the switch goes on.
                try {
                    sdk?.pause()
                    sdk?.stopPhone()
                } catch (e: Exception) {
                    e.printStackTrace()
                    CpLog.debug("PhonePlayBdActivityTag beforeSwitchPhone error ${e.message}")
                }
            }

        }
    }

    override fun startPlay() {
        SdkLaunchHelper.launch(this, code, BdLaunchCallback(this))
    }

    private fun sendKeyEvent(keyCode: Int) {
        // All three hardware keys go through here with the same first argument and differ only in
        // key code.
        sdk?.sendKeyEvent(
            -1,
            keyCode
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            CpLog.debug("PhonePlayBdActivityTag onDestroy")
            // Runs after super.onDestroy. A throw from stopPhone is printed and swallowed.
            sdk?.stopPhone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs only when an SDK exists. This resume pairs with the pause issued in onStop, not in
        // onPause.
        if (sdk != null) {
            CpLog.debug("PhonePlayBdActivityTag onResume")
            sdk?.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            CpLog.debug("PhonePlayBdActivityTag onStop")
            sdk?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object

}
