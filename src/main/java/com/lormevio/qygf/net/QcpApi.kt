package com.lormevio.qygf.net

import com.drake.net.NetConfig
import com.lormevio.qygf.api.QcpOemSdkParamsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.lang.reflect.Type

/** Calls the Qcp server: a JSON post whose answer's "data" comes back as the type asked for. */
object QcpApi {
    fun <T> post(path: String, body: JSONObject, type: Class<T>): T? = post<T>(path, body, type as Type)

    /** A call of the signed-in user, with their token in the body, made off the main thread. */
    suspend fun <T> postAsUser(path: String, body: JSONObject, type: Type): T? = withContext(Dispatchers.IO) {
        post<T>(path, body.put("sdkUserToken", QcpOemSdkParamsHelper.getSdkUserToken()), type)
    }

    /** For a generic answer, such as a list. */
    fun <T> post(path: String, body: JSONObject, type: Type): T? {
        val request = Request.Builder().url(NetConfig.host + path)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return NetConfig.okHttpClient.newCall(request).execute().use {
            NetConfig.converter!!.onConvert<T>(type, it)
        }
    }
}
