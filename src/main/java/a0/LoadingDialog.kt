package a0

import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/** A small dialog with a spinner and a message, shown while a request runs. */
class LoadingDialog(activity: FragmentActivity, message: String, themeResId: Int) : Dialog(activity, themeResId) {
    init {
        val content = LinearLayout(activity).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.VERTICAL
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = message })
        }
        setContentView(content)
        setCancelable(false)
    }
}
