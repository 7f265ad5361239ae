package com.lormevio.qygf.bean.res

import kotlinx.serialization.Serializable

/** A group of the user's phones, from the Qcp server: its id, name and number of phones. */
@Serializable
data class PhoneGroupInfo(
    val groupId: Int = 0,
    val name: String = "",
    val num: Int = 0,
)
