/*
 * Lays out one equal-width text tab per entry in a horizontal row and recolours the tabs whenever
 * currentTab is set. A tap on another tab selects it and calls onTabSelect; a tap on the current
 * tab calls only onTabReselect.
 */
package j0

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A row of text tabs; the current one is highlighted. */
class CommonTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: OnTabSelectListener? = null

    /**
     * Setting this only recolours the tabs and calls no listener; every child must be a TextView.
     */
    var currentTab: Int = 0
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).setTextColor(if (i == value) SELECTED else NORMAL)
            }
        }

    init {
        orientation = HORIZONTAL
    }

    fun setTabData(tabs: List<TabEntity>) {
        removeAllViews()
        tabs.forEachIndexed { index, tab ->
            addView(TextView(context).apply {
                text = tab.getTabTitle()
                gravity = Gravity.CENTER
                textSize = 16f
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    if (currentTab == index) listener?.onTabReselect() else {
                        currentTab = index
                        listener?.onTabSelect(index)
                    }
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Clamps the kept index into the new tabs and recolours them. For example, 3 with two tabs
        // becomes 1, and any index with no tabs becomes 0.
        currentTab = currentTab.coerceAtMost(tabs.size - 1).coerceAtLeast(0)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    private companion object {
        val SELECTED = Color.parseColor("#FF2B6DE0")
        val NORMAL = Color.parseColor("#FF666666")
    }
}
