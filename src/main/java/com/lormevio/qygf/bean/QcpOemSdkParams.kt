/*
 * Mutable serializable holder for five nullable string fields, all defaulting to empty.
 */
package com.lormevio.qygf.bean

import kotlinx.serialization.Serializable

@Serializable
data class QcpOemSdkParams(
    var appKey: String? = "",
    var appSecret: String? = "",
    var desKey: String? = "",
    var userCode: String? = "",
    var sdkUserToken: String? = ""
)
