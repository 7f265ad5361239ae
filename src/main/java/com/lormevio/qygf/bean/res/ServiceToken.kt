package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** The Qcp server's key to connect one phone: Ys starts with the key pair, Bd with startParam. */
@Serializable
data class ServiceToken(
    val accessKey: String = "",
    val accessSecretKey: String = "",
    val startParam: String = "",
)
