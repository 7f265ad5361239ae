package com.drake.net.convert

import okhttp3.Response
import java.lang.reflect.Type

/** Stand-in for drake Net's converter: turns a response into the type asked for. */
interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?
}
