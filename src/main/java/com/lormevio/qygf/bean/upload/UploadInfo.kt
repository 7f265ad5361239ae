package com.lormevio.qygf.bean.upload

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A file being uploaded to a cloud phone, with its step and when it finished. */
open class UploadInfo(
    var localFilePath: String = "",
    var fileName: String = "",
    var fileSize: Long = 0,
    var phoneCode: String = "",
    var instanceName: String = "",
) {
    var uploadTaskState: UploadState = UploadState.PARSING
    /** Uploaded from this device in this run (not restored from an earlier one). */
    var isFromLocal: Boolean = true
    var objectKey: String = ""
    var uploadCompleteTimeStr: String = ""
    private var syncListener: OnSyncListener? = null

    fun setSyncListener(listener: OnSyncListener?) {
        syncListener = listener
    }

    /** Moves to the next step; the end of the copy to the phone is told to the listener. */
    fun moveTo(state: UploadState) {
        uploadTaskState = state
        if (state == UploadState.SYNC_COMPLETED || state == UploadState.SYNC_FAILED) {
            uploadCompleteTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
            if (state == UploadState.SYNC_COMPLETED) syncListener?.onSyncSuccess() else syncListener?.onSyncFail()
        }
    }
}
