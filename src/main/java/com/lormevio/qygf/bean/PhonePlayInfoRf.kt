/*
 * Serializable set of five integer readings, keyed by their property names, each defaulting to
 * zero when missing.
 */
package com.lormevio.qygf.bean

import kotlinx.serialization.Serializable

@Serializable
data class PhonePlayInfoRf(
    val decodeTime: Int = 0,
    val delayTime: Int = 0,
    val downRate: Int = 0,
    val upRate: Int = 0,
    val videoFps: Int = 0
)
