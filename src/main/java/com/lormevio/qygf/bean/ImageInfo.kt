package com.lormevio.qygf.bean

import com.lormevio.qygf.bean.upload.UploadInfo

/** A picked image uploaded to the phone's gallery. */
class ImageInfo(localFilePath: String, fileName: String, size: Long) : UploadInfo(localFilePath, fileName, size)
