package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** The server's answer to a user sync; a sync for one phone also gets that phone. */
@Serializable
data class UserSyncRes(val sdkUserToken: String = "", val instance: PhoneInstance? = null)
