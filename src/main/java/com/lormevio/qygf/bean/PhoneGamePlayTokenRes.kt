/*
 * Carries a server token and a mutable play time, read from snake_case JSON keys, each falling
 * back to its default when absent.
 */
package com.lormevio.qygf.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneGamePlayTokenRes(
    @SerialName("server_token")
    val serverToken: String = "",
    @SerialName("play_time")
    var playTime: Long = 0L
)
