package g0

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hides the system bars of a screen: StatusBarHelperBuilder.with(activity).hideBar(flag).init(). */
object StatusBarHelper {
    class StatusBarHelperBuilder private constructor(private val activity: Activity) {
        private var hidden: StatusBarFlags? = null

        fun hideBar(flag: StatusBarFlags) = apply { hidden = flag }

        fun init() {
            val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView) ?: return
            if (hidden == StatusBarFlags.FLAG_HIDE_STATUS_BAR) {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.statusBars())
            }
        }

        companion object {
            fun with(activity: Activity) = StatusBarHelperBuilder(activity)
        }
    }
}
