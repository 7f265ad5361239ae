package com.lormevio.qygf.ui.act

import callbacks.YsLaunchCallback
import com.lormevio.qygf.bean.res.ServiceToken

/** After the phone restarted: the old stream stops and the phone is connected anew. */
class PhonePlayYsRestartCallback(activity: PhonePlayYsActivity) : YsLaunchCallback(activity) {
    override fun onLaunch(token: ServiceToken) {
        activity.sdk?.stop()
        super.onLaunch(token)
    }
}
