/*
 * A NestedScrollView that intercepts touch events only when its own logic wants to and the drag
 * since ACTION_DOWN has moved at least as far vertically as horizontally. Horizontal drags are
 * therefore left to child views.
 */
package com.lormevio.qygf.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): NestedScrollView(context, attrs, defStyleAttr) {

    var downX = 0F
    var downY = 0F
    var isVerticalDrag = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The parent runs on every event so its own drag tracking stays current, even when this
        // view returns false.
        val value = super.onInterceptTouchEvent(event)
        val curX = event.x
        val curY = event.y

        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = curX
                downY = curY
                isVerticalDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                val diffX = curX - downX
                val diffY = curY - downY
                // For example, down at (100,100) and move to (130,110) gives 30 > 10, which is not
                // vertical; equal distances count as vertical.
                isVerticalDrag = abs(diffX) <= abs(diffY)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL-> {
                isVerticalDrag = false
                downX = 0F
                downY = 0F
            }
        }

        return value && isVerticalDrag
    }
}
