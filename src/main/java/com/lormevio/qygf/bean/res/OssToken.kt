package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** A short-lived key for the file storage, from the Qcp server; expiration in epoch seconds. */
@Serializable
data class OssToken(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val expiration: Long = 0,
)
