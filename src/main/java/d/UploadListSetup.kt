/*
 * Sets up a list adapter for uploads in progress: each UploadInfo row is shown in a FileSyncView,
 * and rows here offer no removal.
 */
package d

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.lormevio.qygf.R
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.databinding.ActivityFileUploadStatusBinding
import com.lormevio.qygf.widgets.FileSyncView

/** The rows of uploads in progress: one FileSyncView each. */
open class UploadListSetup(val bind: ActivityFileUploadStatusBinding) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType(UploadInfo::class.java, R.layout.item_file_sync)
        adapter.onBind {
            itemView.findViewById<FileSyncView>(R.id.fileSyncView).setData(getModel())
            // The row layout contains a delete view, so it is hidden on every bind, including rows
            // that are reused.
            itemView.findViewById<View>(R.id.tvDelete).visibility = View.GONE
        }
    }
}
