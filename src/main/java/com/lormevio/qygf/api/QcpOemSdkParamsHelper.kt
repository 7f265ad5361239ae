package com.lormevio.qygf.api

import com.lormevio.qygf.bean.QcpOemSdkParams
import com.lormevio.qygf.bean.res.PhoneInstance

/**
 * The signed-in user's SDK parameters. sdkUserToken, given by the server at user sync, prefixes
 * every per-user preference key; it is read both as a field and through its getter.
 */
object QcpOemSdkParamsHelper {
    @JvmField
    var sdkUserToken: String = ""

    @JvmField
    var params: QcpOemSdkParams = QcpOemSdkParams()

    /** The phone that the user signed in for, in the uni-app page's form. */
    var instance: PhoneInstance? = null

    @JvmStatic
    fun getSdkUserToken(): String = sdkUserToken
}
