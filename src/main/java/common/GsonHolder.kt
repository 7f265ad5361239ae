package common

import com.google.gson.Gson

/** One Gson for the SDK. */
object GsonHolder {
    val gson = Gson()

    fun encode(value: Any): String = gson.toJson(value)
}
