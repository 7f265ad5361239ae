package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** One of the user's phones, from the Qcp server: its code, name and level icon. */
@Serializable
data class PhoneInstance(
    val id: String? = null,
    val userInstanceName: String? = null,
    val levelIcon: String? = null,
)
