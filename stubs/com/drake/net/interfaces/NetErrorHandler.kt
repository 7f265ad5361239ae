package com.drake.net.interfaces

/** Stand-in for drake Net's error handler: told of each failed request. */
fun interface NetErrorHandler {
    fun onError(e: Throwable)
}
