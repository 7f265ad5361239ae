package common

/** The SDK's preferences, as its helpers read them: a missing key gives "". */
class AppPrefs private constructor() {
    fun getStringValue(key: String): String = g.AppPrefs.getInstance().getString(key)

    fun setStringValue(key: String, value: String) = g.AppPrefs.getInstance().putString(key, value)

    companion object {
        private val instance = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = instance
    }
}
