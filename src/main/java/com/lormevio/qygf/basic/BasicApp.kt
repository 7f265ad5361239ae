package com.lormevio.qygf.basic

import android.content.Context

/** The application context that the SDK was set up with. */
object BasicApp {
    @JvmField
    var context: Context? = null
}
