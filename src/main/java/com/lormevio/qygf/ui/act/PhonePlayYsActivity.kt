/*
 * Plays a cloud phone through CloudPhoneSdk. It uses the SDK's own back, home and menu calls
 * instead of raw key codes. startPlay launches through SdkLaunchHelper with a callback bound to
 * this activity. Every action is a safe call on sdk, which this class never assigns, so actions
 * made before it is set do nothing. The session is paused in onPause, resumed in onResume, and
 * stopped in onDestroy or before switching phones.
 */
package com.lormevio.qygf.ui.act

import android.content.res.Configuration
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.IPhonePlayAction
import com.lormevio.qygf.bean.PhoneResolution
import com.lormevio.qygf.databinding.ActivityPhonePlayYsBinding
import com.smart.sdk.CloudPhoneSdk
import callbacks.YsLaunchCallback
import common.CpLog
import launcher.SdkLaunchHelper

class PhonePlayYsActivity : BasicPhonePlayActivity<ActivityPhonePlayYsBinding>() {

    var sdk: CloudPhoneSdk? = null

    /**
     * Fixed frame rate passed with every resolution change; nothing in this class changes it.
     */
    private var frameRate = 30

    //可支持的清晰度列表
    private var resolutions = mutableListOf(
        PhoneResolution("2", "标清", 720, 1280, 4096),
        PhoneResolution("3", "高清", 720, 1280, 8192),
        PhoneResolution("1", "流畅", 720, 1280, 2048),
    )

    override fun getPhonePlayAction(): IPhonePlayAction {
        return object : IPhonePlayAction {

            override fun onKeyBack() {
                sdk?.back()
            }

            override fun onKeyHome() {
                sdk?.home()
            }

            override fun onKeyMenu() {
                sdk?.menu()
            }

            override fun openCamera() {
                sdk?.openCamera()
            }

            override fun openMic() {
                sdk?.openMic()
            }

            override fun onSwitchResolution(resolutionId: String) {
                // Unknown ids change nothing. The argument order here is width, height, frame
                // rate, bitrate, so id "1" sends 720, 1280, 30, 2048.
                val resolution = resolutions.firstOrNull { it.id == resolutionId }
                resolution?.let {
                    sdk?.setStreamProfile(
                        it.width,
                        it.height,
                        frameRate,
                        it.bitRate
                    )

                }
            }

            //处理剪切板
            override fun onClipBoard(content: String) {
                // The text goes to the SDK unchanged, with no terminator or byte conversion.
                sdk?.sendCopy(content)
            }

            override fun beforeSwitchPhone() {
                try {
                    // Only stop is called here, with no pause first, and errors are printed and
                    // ignored.
                    sdk?.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun startPlay() {
        SdkLaunchHelper.launch(this, code, YsLaunchCallback(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CpLog.error("cpSdk gy onConfigurationChanged =$newConfig")
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            sdk?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Unlike the resume in onResume, a throw from pause is caught and printed.
            sdk?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        sdk?.resume()
    }

    companion object
}
