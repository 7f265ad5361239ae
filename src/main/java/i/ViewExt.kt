package i

import android.view.View

fun String?.orEmptyString(): String = this ?: ""

fun View.gone() {
    visibility = View.GONE
}

/** Runs the action on a click, ignoring clicks that come within delay ms of the last one. */
fun clClickDelay(view: View, delay: Long, action: () -> Unit) {
    var last = 0L
    view.setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= delay) {
            last = now
            action()
        }
    }
}
