/*
 * Sets up a list adapter for finished uploads. Each UploadInfo row is shown in a FileSyncView, and
 * its delete view removes that entry from UploadManager's upload list and from the adapter's
 * models, redraws, and recounts the history title.
 */
package d

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lormevio.qygf.R
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.databinding.ActivityFileUploadStatusBinding
import com.lormevio.qygf.widgets.FileSyncView
import j.UploadManager

/** The rows of finished uploads: swiping one shows 删除, which drops it from the history. */
class CompleteListSetup(val bind: ActivityFileUploadStatusBinding) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType(UploadInfo::class.java, R.layout.item_file_sync)
        adapter.onBind {
            val info = getModel<UploadInfo>()
            itemView.findViewById<FileSyncView>(R.id.fileSyncView).setData(info)
            itemView.findViewById<View>(R.id.tvDelete).setOnClickListener {
                UploadManager.uploadList.remove(info)
                @Suppress("UNCHECKED_CAST")
                (adapter.models as MutableList<Any?>).remove(info)
                adapter.notifyDataSetChanged()
                bind.tvUploadCompleteTitle.text = "历史记录(${adapter.itemCount})"
            }
        }
    }
}
