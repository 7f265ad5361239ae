/*
 * Shows the transfer list, built from UploadManager.uploadList and split by state against SYNCING.
 * States up to SYNCING are in progress; later states are history. Each list is sorted, counted in
 * its section title and shown in a swipeable RecyclerView, and each section collapses under a
 * rotating arrow. UploadStatusListener receives the same two list objects the adapters display. It
 * is registered before completed local entries are handled, pending uploads resumed and state
 * refreshed, so those updates can reach both lists.
 */
package com.lormevio.qygf.ui.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.isVisible
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lormevio.qygf.basic.act.BasicTitleVBActivity
import com.lormevio.qygf.bean.upload.UploadState
import com.lormevio.qygf.databinding.ActivityFileUploadStatusBinding
import com.lormevio.qygf.widgets.SwipeItemLayout
import d.UploadListSetup
import d.CompleteListSetup
import d.UploadStatusListener
import i.clClickDelay
import i.gone
import j.UploadManager
import j.UploadSortComparator
import j.CompleteSortComparator
import j.CompleteBaseComparator

class PhoneFileUploadStatusActivity : BasicTitleVBActivity<ActivityFileUploadStatusBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PhoneFileUploadStatusActivity::class.java))
        }
    }

    /**
     * Rotates relative to the current angle over 200 ms. The caller passes visibility before
     * toggling: from 90°, collapsing adds 90 (180°) and expanding again subtracts 90 (back to
     * 90°).
     */
    fun rotateArrow(imageView: ImageView, isExpanded: Boolean) {
        val rotationAngle = if (isExpanded) 90f else -90f
        imageView.animate()
            .rotationBy(rotationAngle)
            .setDuration(200)
            .start()
    }

    override fun onContentInit(savedInstanceState: Bundle?) {
        statusBarMode(false)
        title("传输列表")
        // Relies on UploadState's ordering: every state at or below SYNCING counts as in progress.
        // The sort is skipped when there are fewer than two entries.
        val uploading = UploadManager.uploadList
            .filter {
                it.uploadTaskState <= UploadState.SYNCING
            }.toMutableList().apply {
                if (size > 1) sortWith(UploadSortComparator())
            }
        // Strictly after SYNCING counts as history. The copy into a mutable list lets the listener
        // add or remove entries.
        val completed = UploadManager.uploadList
            .filter {
                it.uploadTaskState > UploadState.SYNCING
            }.let {
                if (it.isNotEmpty()) it.sortedWith(CompleteSortComparator(CompleteBaseComparator())) else it
            }.toMutableList()
        mViewBind.run {
            tvUploadTitle.text = "正在上传(${uploading.size})"
            tvUploadCompleteTitle.text = "历史记录(${completed.size})"
            // Both arrows start at 90°, the angle rotateArrow turns from.
            ivArrow.rotation = 90f
            ivArrow2.rotation = 90f
            // The arrow is rotated using the visibility before the toggle, then the section's
            // visibility is flipped.
            clClickDelay(clTitle, 500) {
                rotateArrow(ivArrow, layoutUploadContent.isVisible)
                layoutUploadContent.isVisible = !layoutUploadContent.isVisible
            }
            clClickDelay(clCompleteTitle, 500) {
                rotateArrow(ivArrow2, layoutUploadCompleteContent.isVisible)
                layoutUploadCompleteContent.isVisible =
                    !layoutUploadCompleteContent.isVisible
            }

            if (uploading.isEmpty()) clListEmpty.gone()
            if (completed.isEmpty()) clCompleteListEmpty.gone()
            // 上传列表
            rvList.addOnItemTouchListener(SwipeItemLayout.TouchListener(this@PhoneFileUploadStatusActivity))
            // The uploading list is both the adapter's models and the listener's list, so one
            // object backs both.
            rvList.linear().setup(UploadListSetup(mViewBind)).models = uploading
            // 上传完成列表
            rvCompleteList.addOnItemTouchListener(SwipeItemLayout.TouchListener(this@PhoneFileUploadStatusActivity))
            rvCompleteList.linear().setup(CompleteListSetup(mViewBind)).models = completed
            val listener = UploadStatusListener(
                this@PhoneFileUploadStatusActivity,
                uploading,
                completed
            )
            UploadManager.setListener(this@PhoneFileUploadStatusActivity, listener)
            // 有上传完成的记录
            val completeList = UploadManager.uploadList.filter {
                it.uploadTaskState == UploadState.COMPLETED
                        && it.isFromLocal
            }
            if (completeList.isNotEmpty()) {
                completeList.forEach {
                    UploadManager.handleCompleted(it, this@PhoneFileUploadStatusActivity)
                }
            }

            // Resumes queued uploads only when any are waiting.
            if (UploadManager.pendingUploads.isNotEmpty()) UploadManager.uploadPending(
                this@PhoneFileUploadStatusActivity
            )
            // Runs last, once the lists, adapters and listener are in place.
            UploadManager.refreshState(this@PhoneFileUploadStatusActivity)
        }
    }
}
