package j0

/** Told when a tab of CommonTabLayout is picked, or picked again. */
interface OnTabSelectListener {
    fun onTabSelect(position: Int)
    fun onTabReselect()
}
