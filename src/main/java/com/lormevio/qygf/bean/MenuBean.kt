package com.lormevio.qygf.bean

/** An action of the play menu's grid: its icon and name. */
data class MenuBean(val iconRes: Int, val name: String)
