/*
 * Payment record decoded with kotlinx.serialization; each snake_case JSON key maps to a field that
 * defaults to empty.
 */
package com.lormevio.qygf.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayInfo(
    @SerialName("pay_time")
    val payTime:String="",
    @SerialName("pay_type")
    val payType:String="",
    @SerialName("third_order_id")
    val thirdOrderId:String=""
)
