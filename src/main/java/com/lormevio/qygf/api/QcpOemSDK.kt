package com.lormevio.qygf.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.drake.net.NetConfig
import com.lormevio.qygf.basic.BasicApp
import com.lormevio.qygf.bean.QcpOemSdkParams
import com.lormevio.qygf.bean.res.UserSyncRes
import com.lormevio.qygf.net.QcpApi
import com.lormevio.qygf.net.ResponseException
import com.lormevio.qygf.net.env.QcpOemEnv
import com.lormevio.qygf.net.helper.NetHelper
import com.lormevio.qygf.utils.helper.PhoneConfigHelper
import g.AppPrefs
import g.CpLog
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * The cloud-phone SDK's entry: set up once with init, then the user is synced with the Qcp
 * server, and the connect (play) and upload pages are opened for a phone.
 */
object QcpOemSDK {
    const val VERSION = "1.0.0"
    const val SUPPLIER_BD = 1
    const val SUPPLIER_YS = 2
    private const val PREF_PRIVACY = "qcp_privacy_agreed"
    private const val SYNC_PATH = "oem/user/sync"

    interface QcpOemCallBack {
        fun onSuccess()
        fun onError(code: Int, msg: String)
    }

    interface OnEventListener {
        fun onEvent(jsonMsg: String)
    }

    lateinit var qcpOemEnv: QcpOemEnv
        private set
    var debugMode = false
        private set
    var onEventListener: OnEventListener? = null
        private set
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getInstance(): QcpOemSDK = this

    @JvmStatic
    fun init(application: Application, config: QcpOemConfig) {
        BasicApp.context = application
        debugMode = config.debugMode
        qcpOemEnv = config.env
        NetHelper.init(application, config.env)
    }

    fun getVersion(): String = VERSION

    /** The user's answer to the SDK's privacy terms: device ids are sent only once agreed. */
    fun agreePrivacy(agree: Boolean) {
        AppPrefs.getInstance().prefs.edit().putBoolean(PREF_PRIVACY, agree).apply()
    }

    fun setOnEventListener(listener: OnEventListener?) {
        onEventListener = listener
    }

    /** Signs the user in with the Qcp server; its token then keys the user's settings. */
    fun syncClientUserInfo(context: Context, appKey: String, appSecret: String, desKey: String, userCode: String, callBack: QcpOemCallBack) {
        val body = JSONObject().put("appKey", appKey).put("appSecret", appSecret).put("desKey", desKey).put("userCode", userCode)
        sync(context, body, callBack) { QcpOemSdkParams(appKey, appSecret, desKey, userCode, it.sdkUserToken) }
    }

    /**
     * Signs the user in for one phone with that phone's server token (the uni-app page's form);
     * the server answers the phone too, which the upload page of this form then serves.
     */
    fun syncInstanceUserInfo(context: Context, userCode: String, supplierId: String, instanceCode: String, instanceServerToken: String, callBack: QcpOemCallBack) {
        val body = JSONObject().put("userCode", userCode).put("supplierId", supplierId)
            .put("instanceCode", instanceCode).put("instanceServerToken", instanceServerToken)
        sync(context, body, callBack) {
            QcpOemSdkParamsHelper.instance = it.instance
            QcpOemSdkParams(userCode = userCode, sdkUserToken = it.sdkUserToken)
        }
    }

    private fun sync(context: Context, body: JSONObject, callBack: QcpOemCallBack, params: (UserSyncRes) -> QcpOemSdkParams) {
        if (AppPrefs.getInstance().prefs.getBoolean(PREF_PRIVACY, false)) {
            body.put("deviceId", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty())
        }
        thread(name = "qcp-sync") {
            try {
                val res = QcpApi.post(SYNC_PATH, body, UserSyncRes::class.java) ?: throw ResponseException(-1, "empty answer")
                QcpOemSdkParamsHelper.sdkUserToken = res.sdkUserToken
                QcpOemSdkParamsHelper.params = params(res)
                mainHandler.post { callBack.onSuccess() }
            } catch (e: ResponseException) {
                mainHandler.post { callBack.onError(e.code, e.message.orEmpty()) }
            } catch (e: Exception) {
                NetConfig.errorHandler.onError(e)
                mainHandler.post { callBack.onError(-1, e.message.orEmpty()) }
            }
        }
    }

    /** Stores the phone's settings (sound, mic, camera, input: 1 on, 0 off) and opens its play page. */
    fun launchConnectPage(context: Context, supplierId: Int, code: String, sound: Int, mic: Int, camera: Int, input: Int) {
        PhoneConfigHelper.setPhoneConfig(sound, mic, camera, input)
        launchConnectPage(context, supplierId, code)
    }

    /** Opens the play page of the phone's supplier with the stored settings. */
    fun launchConnectPage(context: Context, supplierId: Int, code: String) {
        val page = when (supplierId) {
            SUPPLIER_BD -> "com.lormevio.qygf.ui.act.PhonePlayBdActivity"
            SUPPLIER_YS -> "com.lormevio.qygf.ui.act.PhonePlayYsActivity"
            else -> {
                CpLog.log("unknown supplier $supplierId")
                return
            }
        }
        start(context, Intent().setClassName(context.packageName, page).putExtra("code", code))
    }

    /** Opens the page that uploads apps and images to the phone. */
    fun launchUploadPage(context: Context, supplierId: Int, code: String, name: String) {
        start(context, Intent().setClassName(context.packageName, "com.lormevio.qygf.ui.act.PhoneFileUploadActivity")
            .putExtra("params_key_phone_code", code)
            .putExtra("params_key_phone_name", name)
            .putExtra("params_key_phone_supplier_id", supplierId))
    }

    /** Opens the upload page (the uni-app page's form) for the phone signed in by syncInstanceUserInfo. */
    fun launchInstanceUploadPage(context: Context, uploadType: Int, userCode: String, supplierId: String) {
        val phone = QcpOemSdkParamsHelper.instance
        // A supplier id that is no int opens nothing (the demo's form refuses it the same way).
        val id = supplierId.toIntOrNull() ?: return
        launchUploadPage(context, id, phone?.id.orEmpty(), phone?.userInstanceName.orEmpty())
    }

    fun launchGamePlayPage(context: Context, instanceCode: String) {
        QcpFlavorStrategy.launchGamePlayAct(context, instanceCode)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
