package com.lormevio.qygf.bean.upload

/**
 * An upload's steps, in order: reading the file, stored in the cloud, being copied into the
 * phone, then done or failed. Up to SYNCING an upload is in progress; after it, history.
 */
enum class UploadState {
    PARSING,
    COMPLETED,
    SYNCING,
    SYNC_COMPLETED,
    SYNC_FAILED
}
