package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Stand-in for drake's StateLayout (not served): shows its content, or an empty notice in its
 * place; refresh (or a tap on the notice) runs the block given to onRefresh.
 */
class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val empty = TextView(context).apply {
        text = "暂无内容"
        gravity = Gravity.CENTER
        visibility = GONE
        setOnClickListener { refresh() }
    }
    private var onRefresh: (StateLayout.() -> Unit)? = null

    init {
        addView(empty, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onRefresh(block: StateLayout.() -> Unit) = apply { onRefresh = block }

    fun refresh() {
        onRefresh?.invoke(this)
    }

    fun showContent() = show(false)

    fun showEmpty() = show(true)

    private fun show(isEmpty: Boolean) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if ((child === empty) == isEmpty) VISIBLE else GONE
        }
    }
}
