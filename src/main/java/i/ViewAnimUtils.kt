package i

import android.view.View

object ViewAnimUtils {
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun gone(view: View) = view.gone()

    /** Clicks within delay ms of the last handled one are ignored. */
    fun setThrottleClickListener(view: View, delay: Long, listener: View.OnClickListener) {
        clClickDelay(view, delay) { listener.onClick(view) }
    }
}
