package launcher

import com.drake.net.utils.scopeNetLife
import com.lormevio.qygf.basic.act.BasicPhonePlayActivity
import com.lormevio.qygf.bean.res.ServiceToken
import com.lormevio.qygf.net.QcpApi
import com.lormevio.qygf.net.ResponseException
import toast.ToastUtil

/** What a play screen does with the key to its phone: creates its supplier's SDK with it. */
interface SdkLaunchCallback {
    fun onLaunch(token: ServiceToken)
}

object SdkLaunchHelper {
    private const val CONNECT_PATH = "oem/phone/connect"

    /**
     * Asks the Qcp server for the key to connect the phone and hands it to the callback; a refusal
     * toasts the server's answer and closes the screen.
     */
    fun launch(activity: BasicPhonePlayActivity<*>, code: String, callback: SdkLaunchCallback, extra: Any? = null) {
        activity.scopeNetLife {
            val body = org.json.JSONObject().put("phoneCode", code)
            extra?.let { body.put("extra", it) }
            try {
                val token = QcpApi.postAsUser<ServiceToken>(CONNECT_PATH, body, ServiceToken::class.java)
                if (!activity.isFinishing) callback.onLaunch(token ?: ServiceToken())
            } catch (e: ResponseException) {
                ToastUtil.show("连接失败[${e.code}-${e.message}]")
                activity.finish()
            } catch (e: java.io.IOException) {
                ToastUtil.show("连接失败[${e.message}]")
                activity.finish()
            }
        }
    }
}
