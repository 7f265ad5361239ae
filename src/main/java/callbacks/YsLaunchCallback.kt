package callbacks

import com.lormevio.qygf.bean.res.ServiceToken
import com.lormevio.qygf.ui.act.PhonePlayYsActivity
import com.lormevio.qygf.ui.act.PhonePlayYsCallback
import com.smart.sdk.CloudPhoneSdk
import launcher.SdkLaunchCallback

/** Creates the Ys SDK on the screen's container; its callback starts the phone once initialised. */
open class YsLaunchCallback(val activity: PhonePlayYsActivity) : SdkLaunchCallback {
    override fun onLaunch(token: ServiceToken) {
        activity.sdk = CloudPhoneSdk(activity.mViewBind.root, PhonePlayYsCallback(activity, token))
    }
}
