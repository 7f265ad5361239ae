/*
 * Sends the SDK's messages to the Android debug log under one tag.
 */
package g

import android.util.Log

/** The SDK's log. */
object CpLog {
    @JvmStatic
    fun log(message: String) {
        Log.d("QcpOem", message)
    }

    fun d(message: String) = log(message)
}
