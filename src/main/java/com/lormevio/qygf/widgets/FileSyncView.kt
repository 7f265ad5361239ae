/*
 * Shows one UploadInfo row from an inflated binding: the icon, name, instance, completion time and
 * upload status. setData binds the fixed fields and then calls refresh. refresh posts updateViews
 * to the main thread, which rebuilds the status text from the item's uploadTaskState. The item's
 * OnSyncListener calls refresh on success or failure. The listener is registered only while the
 * view is attached, so setData may come before or after attachment.
 */
package com.lormevio.qygf.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lormevio.qygf.bean.ImageInfo
import com.lormevio.qygf.bean.upload.AppInfo
import com.lormevio.qygf.bean.upload.OnSyncListener
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.bean.upload.UploadState
import com.lormevio.qygf.databinding.LayoutFileSyncBinding
import image.loadAvatar

class FileSyncView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout()
    }

    /**
     * Set by inflateLayout in each constructor; all view access goes through it null-safely.
     */
    var binding: LayoutFileSyncBinding? = null
    var uploadInfo: UploadInfo? = null
    fun inflateLayout(){
        binding = LayoutFileSyncBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A main-looper handler lets refresh be called from any thread, such as sync callbacks, while
     * view updates run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    fun refresh() {
        handler.post {
            updateViews(this@FileSyncView)
        }
    }

    /**
     * Both callbacks only redraw; the status shown comes from uploadTaskState, read in
     * updateViews.
     */
    var syncListener: OnSyncListener = object : OnSyncListener {
        override fun onSyncSuccess() {
            refresh()
        }

        override fun onSyncFail() {
           refresh()
        }

    }

    /**
     * The listener is registered only while the view is attached (at attach or at setData), and
     * detaching clears it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        uploadInfo?.setSyncListener(syncListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        uploadInfo?.setSyncListener(null)
    }

    fun setData(sync: UploadInfo) {
        // A view rebound while attached moves its listener from the old item to the new one.
        if (isAttachedToWindow) {
            // When the view is not attached, the new item gets its listener later from
            // onAttachedToWindow.
            uploadInfo?.setSyncListener(null)
            sync.setSyncListener(syncListener)
        }
        uploadInfo = sync
        binding?.apply {
            // Other UploadInfo types leave the icon and name as they were last bound.
            if (sync is AppInfo) {
                ivIcon.setImageDrawable(sync.apkIcon)
                tvAppName.text = sync.apkName
            } else if (sync is ImageInfo) {
                ivIcon.loadAvatar(sync.localFilePath)
                tvAppName.text = sync.fileName
            }
            tvInstanceName.text = sync.instanceName
            tvUploadCompleteTime.text = sync.uploadCompleteTimeStr
        }
        refresh()
    }

    companion object {
        const val defaultValue = 0
        fun updateViews(view: FileSyncView) {
            view.binding?.tvUploadStatus?.let {
                val syncInfo = view.uploadInfo
                val state = syncInfo?.uploadTaskState
                // SYNCING, COMPLETED and PARSING all show "上传中"; SYNC_COMPLETED and SYNC_FAILED
                // get their own text; any other state, including a null uploadInfo, shows an empty
                // string.
                val isUploading =
                    (state == UploadState.SYNCING || state == UploadState.COMPLETED)
               val inProgress =  isUploading || state == UploadState.PARSING
                val uploadStatus = if (inProgress) {
                    "上传中"
                } else {
                    when (state) {
                        UploadState.SYNC_COMPLETED -> "上传成功"
                        UploadState.SYNC_FAILED -> "上传失败"
                        else -> ""
                    }
                }
                it.text = uploadStatus
            }
            // The completion time is rewritten on every refresh, so it follows the item's current
            // uploadCompleteTimeStr and not only the value present at setData.
            view.binding?.tvUploadCompleteTime?.let {
                val uploadInfo = view.uploadInfo
                it.text = uploadInfo?.uploadCompleteTimeStr
            }
        }
    }
}
