/*
 * Device toggle flags are stored as integers, and all default to on except the input keyboard.
 */
package com.lormevio.qygf.bean

data class PhoneConfigInfo(
    val soundStatus: Int = 1,      // 声音开关 0/1
    val micStatus: Int = 1,        // 麦克风开关 0/1
    val cameraStatus: Int = 1,     // 摄像头开关 0/1
    val inputKeyboardStatus: Int = 0, // 输入键盘 0/1
){
    companion object {
        /**
         * Only the value 1 counts as on.
         */
        fun isStatusOn(status: Int): Boolean = status == 1
    }
}
