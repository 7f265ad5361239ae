package g

import android.content.Context
import android.content.SharedPreferences
import com.lormevio.qygf.basic.BasicApp

/** The SDK's one preferences file; util.AppPrefs and common.AppPrefs read and write the same one. */
class AppPrefs private constructor() {
    val prefs: SharedPreferences
        get() = BasicApp.context!!.getSharedPreferences("qcp_oem_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        private val instance = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = instance
    }
}
