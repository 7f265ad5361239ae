package com.lormevio.qygf.api

import com.lormevio.qygf.bean.QcpOemSdkParams

/**
 * The signed-in user's SDK parameters. sdkUserToken, given by the server at user sync, prefixes
 * every per-user preference key; it is read both as a field and through its getter.
 */
object QcpOemSdkParamsHelper {
    @JvmField
    var sdkUserToken: String = ""

    @JvmField
    var params: QcpOemSdkParams = QcpOemSdkParams()

    @JvmStatic
    fun getSdkUserToken(): String = sdkUserToken
}
