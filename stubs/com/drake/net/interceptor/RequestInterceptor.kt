package com.drake.net.interceptor

import okhttp3.Request

/** Stand-in for drake Net's request interceptor: adds to every request before it is sent. */
interface RequestInterceptor {
    fun interceptor(request: Request.Builder)
}
