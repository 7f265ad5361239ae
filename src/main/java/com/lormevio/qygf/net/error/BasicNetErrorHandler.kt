/*
 * Sends the message of each failed request's Throwable to CpLog; nothing is rethrown.
 */
package com.lormevio.qygf.net.error

import com.drake.net.interfaces.NetErrorHandler
import g.CpLog

/** Logs each failed request. */
class BasicNetErrorHandler : NetErrorHandler {
    override fun onError(e: Throwable) {
        CpLog.log("net error: ${e.message}")
    }
}
