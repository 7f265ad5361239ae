package util

/** The SDK's log, as the demo writes it. */
object CpLog {
    @JvmStatic
    fun log(message: String) = g.CpLog.log(message)
}
