package toast

/** The SDK's toasts, as the SDK callbacks show them. */
object ToastUtil {
    fun show(message: String) = k0.ToastUtil.show(message)
}
