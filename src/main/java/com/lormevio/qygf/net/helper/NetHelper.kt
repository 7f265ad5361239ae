/*
 * Configures the shared network client once and later switches its base host. init sets the host
 * to the first entry of the environment's env list. It also sets 60-second timeouts, a 128 MB disk
 * cache, a persistent cookie jar, the request-parameter interceptor, the serialization converter
 * and a loading-dialog factory. switchGamePlayMode reads env from QcpOemSDK's instance rather than
 * from the argument given to init, and sets the host to the last entry. init has to run before any
 * request or host switch.
 */
package com.lormevio.qygf.net.helper

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setDialogFactory
import com.drake.net.okhttp.setErrorHandler
import com.drake.net.okhttp.setRequestInterceptor
import com.lormevio.qygf.R
import com.lormevio.qygf.api.QcpOemSDK
import com.lormevio.qygf.net.ParamsRequestInterceptor
import com.lormevio.qygf.net.SerializationConverter
import com.lormevio.qygf.net.env.QcpOemEnv
import com.lormevio.qygf.net.error.BasicNetErrorHandler
import a0.LoadingDialog
import g.CpLog
import okhttp3.Cache
import java.util.concurrent.TimeUnit

object NetHelper {

    /**
     * With a single-entry env list the host stays where init put it. An empty list makes last()
     * throw NoSuchElementException.
     */
    fun switchGamePlayMode() {
        NetConfig.host = QcpOemSDK.getInstance().qcpOemEnv.env.last()
    }

    /**
     * 初始化网络框架
     */
    fun init(context: Context, qcpOemEnv: QcpOemEnv) {
        CpLog.log("net init qcpOemEnv = $qcpOemEnv")
        // first() throws on an empty env list, so init needs at least one host.
        NetConfig.initialize(qcpOemEnv.env.first(), context) {
            setErrorHandler(BasicNetErrorHandler())
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            // 设置网络缓存
            cache(Cache(context.cacheDir, 128L * 1024 * 1024))
            // 全局Debug接口
            setDebug(false)
            // 使用内部提供的持久化cookie 自动携带cookie
            cookieJar(PersistentCookieJar(context))
            // 请求参数
            setRequestInterceptor(ParamsRequestInterceptor())
            // 序列化工具
            setConverter(SerializationConverter())
            // Builds the dialog that requests show while loading, drawn with the DialogUnBlack
            // style.
            setDialogFactory { activity ->
                LoadingDialog(activity, "加载中....", R.style.DialogUnBlack)
            }
        }
    }
}
