package com.lormevio.qygf.bean

import j0.TabEntity

/** A tab of the upload page. */
data class TabBean(val tab: String) : TabEntity {
    override fun getTabTitle(): String = tab
}
