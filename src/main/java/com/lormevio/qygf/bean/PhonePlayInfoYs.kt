package com.lormevio.qygf.bean

/** The Ys SDK's play info; netDelay is the latency in ms. */
data class PhonePlayInfoYs(val netDelay: Int? = null)
