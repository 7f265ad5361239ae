package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Stand-in for drake Net's cookie jar: keeps the cookies each host sets, in SharedPreferences, and
 * sends back the ones that match.
 */
class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("net_cookies", Context.MODE_PRIVATE)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val kept = loadForRequest(url).associateBy { it.name }.toMutableMap()
        cookies.forEach { kept[it.name] = it }
        prefs.edit().putStringSet(url.host, kept.values.map { it.toString() }.toSet()).apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        prefs.getStringSet(url.host, emptySet())!!.mapNotNull { Cookie.parse(url, it) }
            .filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }
}
