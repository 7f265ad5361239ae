package com.lormevio.qygf.bean.upload

import android.graphics.drawable.Drawable

/** An installed app whose package file is uploaded to the phone. */
class AppInfo(
    val packageName: String,
    val apkName: String,
    val apkIcon: Drawable?,
    apkPath: String,
    size: Long,
) : UploadInfo(apkPath, "$apkName.apk", size)
