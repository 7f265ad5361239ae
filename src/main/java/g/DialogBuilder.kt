package g

import android.app.Dialog
import android.content.Context
import androidx.viewbinding.ViewBinding
import com.lormevio.qygf.R

/** Builds the SDK's dialogs: a binding's view on a clear, undimmed window. */
object DialogBuilder {
    class DialogBuilderHelper(private val context: Context) {
        lateinit var contentView: ViewBinding
        var cancelable = true

        fun build(): Dialog = Dialog(context, R.style.DialogUnBlack).apply {
            setContentView(contentView.root)
            setCancelable(cancelable)
        }
    }
}
