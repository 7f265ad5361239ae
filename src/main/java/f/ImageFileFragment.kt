/*
 * The image tab: its list begins with one AddImages row that opens the content picker for images.
 * Each picked image is copied into a cache folder and added as an ImageInfo row.
 */
package f

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.drake.brv.BindingAdapter
import com.lormevio.qygf.R
import com.lormevio.qygf.bean.ImageInfo
import java.io.File

/** The 图片 tab: images picked from the gallery (its first row), to upload to the phone. */
class ImageFileFragment : FileListFragment() {
    /** The row that opens the gallery. */
    object AddImages

    /**
     * The launcher is registered as the fragment is constructed, before it is created, as
     * registerForActivityResult requires.
     */
    private val pick = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris -> add(uris) }

    override fun extraTypes(adapter: BindingAdapter) {
        adapter.addType(AddImages::class.java, R.layout.item_add_image)
        adapter.onBind {
            // AddImages is a single object, so identity picks it out; every other model is bound
            // as a file row by bindRow.
            if (getModel<Any>() === AddImages) itemView.setOnClickListener { pick.launch("image/*") } else bindRow(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clAutoInstall.visibility = View.GONE
        files.clear()
        files.add(AddImages)
        showFiles()
        binding.state.showContent()
    }

    private fun add(uris: List<Uri>) {
        val folder = File(requireContext().cacheDir, "upload_images").apply { mkdirs() }
        uris.forEach { uri ->
            val name = uri.lastPathSegment?.substringAfterLast('/') ?: "image"
            // The time prefix keeps same-named images picked at different moments in separate
            // files.
            val file = File(folder, "${System.currentTimeMillis()}_$name")
            requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            files.add(ImageInfo(file.absolutePath, name, file.length()))
        }
        showFiles()
    }
}
