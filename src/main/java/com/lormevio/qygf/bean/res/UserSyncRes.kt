package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** The server's answer to a user sync. */
@Serializable
data class UserSyncRes(val sdkUserToken: String = "")
