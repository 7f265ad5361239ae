package k0

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.lormevio.qygf.basic.BasicApp

/** The SDK's short toasts, shown on the main thread from any thread. */
object ToastUtil {
    private val main = Handler(Looper.getMainLooper())

    fun show(message: String) {
        main.post { Toast.makeText(BasicApp.context, message, Toast.LENGTH_SHORT).show() }
    }
}
