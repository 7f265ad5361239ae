package callbacks

import com.lormevio.qygf.bean.res.ServiceToken
import com.lormevio.qygf.ui.act.PhonePlayBdActivity
import com.lormevio.qygf.ui.act.PhonePlayBdCallback
import com.nortetec.commonplaysdk.BgsSdk
import launcher.SdkLaunchCallback

/** Creates the Bd SDK on the screen's container; its callback starts the phone once initialised. */
open class BdLaunchCallback(val activity: PhonePlayBdActivity) : SdkLaunchCallback {
    override fun onLaunch(token: ServiceToken) {
        activity.sdk = BgsSdk(activity.mViewBind.root, PhonePlayBdCallback(activity, token.startParam))
    }
}
