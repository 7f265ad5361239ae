package com.lormevio.qygf.bean

/** What the play screen asks of the phone that the supplier's SDK shows. */
interface IPhonePlayAction {
    fun onKeyBack()
    fun onKeyHome()
    fun onKeyMenu()
    fun openCamera()
    fun openMic()
    fun onSwitchResolution(resolutionId: String)
    fun onClipBoard(content: String)
    fun beforeSwitchPhone()
}
