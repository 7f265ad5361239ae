package com.lormevio.qygf.bean.upload

/** Told when an upload reaches the phone, or fails to. */
interface OnSyncListener {
    fun onSyncSuccess()
    fun onSyncFail()
}
