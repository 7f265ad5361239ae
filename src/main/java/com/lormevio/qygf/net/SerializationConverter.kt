package com.lormevio.qygf.net

import com.drake.net.convert.NetConverter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.Response
import java.lang.reflect.Type

/** The server's failure: its code and message. */
class ResponseException(val code: Int, message: String) : Exception(message)

/**
 * Reads the server's envelope {"code", "msg", "data"} with kotlinx.serialization: code 0 gives
 * "data" as the type asked for, any other code (or an HTTP failure) a ResponseException.
 */
class SerializationConverter : NetConverter {
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful && body.isEmpty()) {
            throw ResponseException(response.code, response.message)
        }
        val envelope = json.parseToJsonElement(body) as JsonObject
        val code = envelope["code"]?.jsonPrimitive?.int ?: response.code
        if (code != 0) {
            throw ResponseException(code, envelope["msg"]?.jsonPrimitive?.content.orEmpty())
        }
        val data = envelope["data"] ?: return null
        return json.decodeFromJsonElement(serializer(succeed), data) as R
    }
}
