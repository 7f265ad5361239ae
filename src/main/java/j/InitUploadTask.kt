package j

import kotlinx.coroutines.CoroutineScope

/** The upload page's start: uploads that still wait (their page was left) start again. */
@Suppress("FunctionName")
fun InitUploadTask(): suspend CoroutineScope.() -> Unit = {
    if (UploadManager.pendingUploads.isNotEmpty()) UploadManager.resumePending()
}
