package common

/** The SDK's log, as the play screens write it. */
object CpLog {
    fun debug(message: String) = g.CpLog.log(message)

    fun error(message: String) {
        android.util.Log.e("QcpOem", message)
    }
}
