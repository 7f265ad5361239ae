/*
 * The base for the upload page's file tabs: a list of UploadInfo rows, the tab's files, a set of
 * the ticked ones, and their count and total size. Subclasses add row types through extraTypes,
 * fill files and call showFiles. The upload button passes the ticked files, with the phone code
 * and name from the arguments, to UploadManager and then clears the ticks.
 */
package f

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lormevio.qygf.R
import com.lormevio.qygf.bean.upload.AppInfo
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.databinding.FragmentPhoneUploadBinding
import image.loadAvatar
import j.UploadManager

/**
 * A tab of the upload page: a list of files to tick, their count and size, and 上传, which hands
 * the ticked ones to UploadManager for the phone named in the arguments.
 */
abstract class FileListFragment : Fragment() {
    lateinit var binding: FragmentPhoneUploadBinding
    lateinit var adapter: BindingAdapter
    val files = mutableListOf<Any>()
    val selected = LinkedHashSet<UploadInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhoneUploadBinding.inflate(inflater, container, false)
        adapter = binding.rvList.linear().setup { _ ->
            addType(UploadInfo::class.java, R.layout.item_phone_file)
            onBind { bindRow(this) }
            extraTypes(this)
        }
        binding.tvUpload.setOnClickListener { upload() }
        return binding.root
    }

    /** A file's row: icon, name, size and its tick, which a tap toggles. */
    fun bindRow(holder: BindingAdapter.BindingViewHolder) = holder.run {
        val info = getModel<UploadInfo>()
        itemView.findViewById<TextView>(R.id.tvFileName).text = info.fileName
        itemView.findViewById<TextView>(R.id.tvFileSize).text = Formatter.formatFileSize(itemView.context, info.fileSize)
        val icon = itemView.findViewById<ImageView>(R.id.ivFileIcon)
        if (info is AppInfo) icon.setImageDrawable(info.apkIcon) else icon.loadAvatar(info.localFilePath)
        val check = itemView.findViewById<CheckBox>(R.id.cbFileSelected)
        // The tick is read from the set on every bind, so a reused row never keeps another file's
        // state.
        check.isChecked = info in selected
        itemView.setOnClickListener {
            // remove returns false when the file wasn't ticked, so one line toggles it: the first
            // tap adds it and the second removes it.
            if (!selected.remove(info)) selected.add(info)
            check.isChecked = info in selected
            updateTotals()
        }
    }

    /** More row types of this tab. */
    open fun extraTypes(adapter: BindingAdapter) {}

    fun showFiles() {
        adapter.models = files
        // An empty list shows the state layout's empty view.
        if (files.isEmpty()) binding.state.showEmpty() else binding.state.showContent()
        updateTotals()
    }

    fun updateTotals() {
        binding.tvTotalNum.text = "已选${selected.size}个"
        // Sizes are summed before formatting, e.g. 1000 and 2000 bytes give 3000 bytes.
        binding.tvTotalFileSize.text = Formatter.formatFileSize(requireContext(), selected.sumOf { it.fileSize })
    }

    private fun upload() {
        if (selected.isEmpty()) {
            Toast.makeText(requireContext(), "请选择要上传的文件", Toast.LENGTH_SHORT).show()
            return
        }
        val args = requireArguments()
        // A missing argument becomes an empty string; requireArguments throws when the fragment
        // has no arguments at all.
        UploadManager.upload(selected.toList(), args.getString("params_key_phone_code").orEmpty(), args.getString("params_key_phone_name").orEmpty())
        selected.clear()
        // The rows lose their ticks only when they are bound again, because bindRow reads the
        // ticks from the set.
        adapter.notifyDataSetChanged()
        updateTotals()
        Toast.makeText(requireContext(), "已加入传输列表", Toast.LENGTH_SHORT).show()
    }
}
