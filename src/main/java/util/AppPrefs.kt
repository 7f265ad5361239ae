package util

/** The SDK's preferences, as the demo reads them: a missing key gives "". */
class AppPrefs private constructor() {
    fun getString(key: String): String = g.AppPrefs.getInstance().getString(key)

    fun putString(key: String, value: String) = g.AppPrefs.getInstance().putString(key, value)

    companion object {
        private val instance = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = instance
    }
}
