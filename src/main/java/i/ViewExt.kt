package i

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.io.Serializable

/** A Bundle of the pairs (strings, numbers, booleans, parcelables, serializables). */
fun assamble(vararg pairs: Pair<String, Any?>): Bundle = Bundle().apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null -> putString(key, null)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Parcelable -> putParcelable(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("$key: ${value.javaClass.name} can't go in a Bundle")
        }
    }
}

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
