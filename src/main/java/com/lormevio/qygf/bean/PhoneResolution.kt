package com.lormevio.qygf.bean

/** A stream resolution the SDK is set to: its id, name, size and bit rate (kbps). */
data class PhoneResolution(val id: String, val name: String, val width: Int, val height: Int, val bitRate: Int)
