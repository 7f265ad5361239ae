package com.lormevio.qygf.bean

/** A choice of a menu list (a resolution): its label and id. */
data class MenuTxtCheckBean(val text: String, val id: String)
