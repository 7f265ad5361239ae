package com.lormevio.qygf.ui.act

import callbacks.BdLaunchCallback
import com.lormevio.qygf.bean.res.ServiceToken

/** After the phone restarted: the old stream stops and the phone is connected anew. */
class PhonePlayBdRestartCallback(activity: PhonePlayBdActivity) : BdLaunchCallback(activity) {
    override fun onLaunch(token: ServiceToken) {
        activity.sdk?.stopPhone()
        super.onLaunch(token)
    }
}
