package com.lormevio.qygf.net

import com.drake.net.interceptor.RequestInterceptor
import com.lormevio.qygf.api.QcpOemSDK
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import okhttp3.Request

/** Adds the SDK's common parameters to every request: its version, the app key and the user token. */
class ParamsRequestInterceptor : RequestInterceptor {
    override fun interceptor(request: Request.Builder) {
        request.header("sdk-version", QcpOemSDK.getInstance().getVersion())
        request.header("app-key", QcpOemSdkParamsHelper.params.appKey.orEmpty())
        request.header("sdk-user-token", QcpOemSdkParamsHelper.sdkUserToken)
        request.header("timestamp", System.currentTimeMillis().toString())
    }
}
