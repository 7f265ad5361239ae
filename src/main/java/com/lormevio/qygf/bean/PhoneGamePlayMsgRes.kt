/*
 * Serializable play record; the JSON key app_code fills appId, and playTime stays mutable after
 * decoding.
 */
package com.lormevio.qygf.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneGamePlayMsgRes(
    @SerialName("app_code")
    val appId:String="",
    @SerialName("play_time")
    var playTime:Long=0L
)
