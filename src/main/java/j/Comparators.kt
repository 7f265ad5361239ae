package j

import com.lormevio.qygf.bean.upload.UploadInfo

/** Uploads in progress: the furthest along first. */
class UploadSortComparator : Comparator<UploadInfo> {
    override fun compare(a: UploadInfo, b: UploadInfo) = b.uploadTaskState.compareTo(a.uploadTaskState)
}

/** Finished uploads: the latest first. */
class CompleteBaseComparator : Comparator<UploadInfo> {
    override fun compare(a: UploadInfo, b: UploadInfo) = b.uploadCompleteTimeStr.compareTo(a.uploadCompleteTimeStr)
}

/** Finished uploads: failed ones first, then in the base order. */
class CompleteSortComparator(private val base: Comparator<UploadInfo>) : Comparator<UploadInfo> {
    override fun compare(a: UploadInfo, b: UploadInfo): Int {
        val byState = b.uploadTaskState.compareTo(a.uploadTaskState)
        return if (byState != 0) byState else base.compare(a, b)
    }
}
