package com.drake.net

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

/**
 * Stand-in for the drake Net library's global configuration (the library is not served): the
 * base host, the OkHttp client built by initialize, and what the client's setup handed on (error
 * handler, request interceptor, converter, dialog factory). Requests are made with OkHttp.
 */
object NetConfig {
    lateinit var app: Context
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    var debug: Boolean = false
    var errorHandler: NetErrorHandler = NetErrorHandler { }
    var requestInterceptor: RequestInterceptor? = null
    var converter: NetConverter? = null
    var dialogFactory: NetDialogFactory? = null

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        NetConfig.host = host
        if (context != null) app = context.applicationContext
        val builder = OkHttpClient.Builder()
        builder.config()
        builder.addInterceptor { chain ->
            val request = chain.request().newBuilder()
            requestInterceptor?.interceptor(request)
            chain.proceed(request.build())
        }
        okHttpClient = builder.build()
    }
}

/** Builds the loading dialog shown while a request of an activity runs. */
fun interface NetDialogFactory {
    fun onCreate(activity: FragmentActivity): Dialog
}
