package j

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import com.lormevio.qygf.bean.ImageInfo
import com.lormevio.qygf.bean.upload.UploadInfo
import com.lormevio.qygf.bean.upload.UploadState
import com.lormevio.qygf.net.QcpApi
import g.CpLog
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The uploads to the cloud phones: each file is put into the storage (COMPLETED), then the Qcp
 * server copies it into the phone (SYNCING, then SYNC_COMPLETED or SYNC_FAILED). One upload runs
 * at a time; the transfer list's screen listens to the steps.
 */
object UploadManager {
    const val BUCKET = "qcp-phone-files"

    lateinit var ossClient: OSSClient
    val uploadList: MutableList<UploadInfo> = CopyOnWriteArrayList()
    val pendingUploads: MutableList<UploadInfo> = CopyOnWriteArrayList()
    private var listener: UploadListener? = null
    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The listener hears the steps until the activity that set it is gone. */
    fun setListener(activity: Activity, listener: UploadListener?) {
        this.listener = listener
        val owner = activity as? androidx.lifecycle.LifecycleOwner ?: return
        owner.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY && this.listener === listener) this.listener = null
        })
    }

    /** Adds the files to the list for the phone and starts uploading them. */
    fun upload(files: List<UploadInfo>, phoneCode: String, phoneName: String) {
        files.forEach {
            it.phoneCode = phoneCode
            it.instanceName = phoneName
            it.moveTo(UploadState.PARSING)
            uploadList.add(0, it)
            pendingUploads.add(it)
            notify(it)
        }
        resumePending()
    }

    fun uploadPending(activity: Activity) = resumePending()

    /** Asks the server to copy a stored file into its phone. */
    fun handleCompleted(info: UploadInfo, activity: Activity) {
        worker.execute { sync(info) }
    }

    /** Tells the listener every upload's current step. */
    fun refreshState(activity: Activity) {
        uploadList.forEach { notify(it) }
    }

    /** Starts the uploads that wait. */
    fun resumePending() {
        val batch = pendingUploads.toList()
        pendingUploads.removeAll(batch)
        batch.forEach { info -> worker.execute { if (put(info)) sync(info) } }
    }

    private fun put(info: UploadInfo): Boolean {
        val folder = if (info is ImageInfo) "images" else "apps"
        info.objectKey = "${QcpOemSdkParamsHelper.sdkUserToken}/${info.phoneCode}/$folder/${System.currentTimeMillis()}_${info.fileName}"
        try {
            ossClient.putObject(PutObjectRequest(BUCKET, info.objectKey, info.localFilePath))
            step(info, UploadState.COMPLETED)
            return true
        } catch (e: Exception) {
            CpLog.log("upload of ${info.fileName} failed: ${e.message}")
            step(info, UploadState.SYNC_FAILED)
            return false
        }
    }

    private fun sync(info: UploadInfo) {
        step(info, UploadState.SYNCING)
        val body = JSONObject().put("phoneCode", info.phoneCode).put("objectKey", info.objectKey)
            .put("fileName", info.fileName).put("type", if (info is ImageInfo) "image" else "app")
        try {
            QcpApi.post("oem/file/sync", body, Unit::class.java)
            step(info, UploadState.SYNC_COMPLETED)
        } catch (e: Exception) {
            CpLog.log("sync of ${info.fileName} failed: ${e.message}")
            step(info, UploadState.SYNC_FAILED)
        }
    }

    private fun step(info: UploadInfo, state: UploadState) {
        mainHandler.post {
            info.moveTo(state)
            notify(info)
        }
    }

    private fun notify(info: UploadInfo) {
        if (Looper.myLooper() == Looper.getMainLooper()) listener?.onStateChanged(info) else mainHandler.post { listener?.onStateChanged(info) }
    }
}
