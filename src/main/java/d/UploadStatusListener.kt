package d

import android.view.View
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.bean.upload.UploadState
import com.lormevio.qygf.ui.act.PhoneFileUploadStatusActivity
import j.UploadListener

/**
 * Keeps the transfer list's two lists in step with the uploads: a new upload joins the list in
 * progress, a finished one moves to the history; the titles give their sizes.
 */
class UploadStatusListener(
    private val activity: PhoneFileUploadStatusActivity,
    private val uploading: MutableList<UploadInfo>,
    private val completed: MutableList<UploadInfo>,
) : UploadListener {
    override fun onStateChanged(info: UploadInfo) {
        val finished = info.uploadTaskState > UploadState.SYNCING
        if (finished && completed.none { it === info }) {
            uploading.removeAll { it === info }
            completed.add(0, info)
        } else if (!finished && uploading.none { it === info }) {
            uploading.add(0, info)
        }
        activity.mViewBind.run {
            tvUploadTitle.text = "正在上传(${uploading.size})"
            tvUploadCompleteTitle.text = "历史记录(${completed.size})"
            clListEmpty.visibility = if (uploading.isEmpty()) View.GONE else View.VISIBLE
            clCompleteListEmpty.visibility = if (completed.isEmpty()) View.GONE else View.VISIBLE
            rvList.adapter?.notifyDataSetChanged()
            rvCompleteList.adapter?.notifyDataSetChanged()
        }
    }
}
