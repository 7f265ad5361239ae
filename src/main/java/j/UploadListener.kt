package j

import com.lormevio.qygf.bean.upload.UploadInfo

/** Told, on the main thread, when an upload moves to another step or joins the list. */
interface UploadListener {
    fun onStateChanged(info: UploadInfo)
}
