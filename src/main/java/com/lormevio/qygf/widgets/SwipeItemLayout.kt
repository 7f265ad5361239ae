package com.lormevio.qygf.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list row whose main view (its last child) slides left to show the menu under it (its first
 * child), as far as the menu is wide.
 */
class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mainView: View get() = getChildAt(childCount - 1)
    private val menuWidth: Int get() = getChildAt(0).width

    val isOpen: Boolean get() = mainView.translationX != 0f

    fun open() {
        mainView.translationX = -menuWidth.toFloat()
    }

    fun close() {
        mainView.translationX = 0f
    }

    /** Opens a row swiped left and closes it when swiped right; a tap elsewhere closes the open row. */
    class TouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var row: SwipeItemLayout? = null

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    val touched = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    if (row != null && row !== touched) row?.close()
                    row = touched
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    if (abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        if (dx < 0) row?.open() else row?.close()
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
