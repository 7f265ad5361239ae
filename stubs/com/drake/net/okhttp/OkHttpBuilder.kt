package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.NetDialogFactory
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

// Stand-in for drake Net's OkHttpClient.Builder extensions: each one hands its part to NetConfig.

fun OkHttpClient.Builder.setErrorHandler(handler: NetErrorHandler) = apply { NetConfig.errorHandler = handler }

fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply { NetConfig.debug = debug }

fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor) = apply { NetConfig.requestInterceptor = interceptor }

fun OkHttpClient.Builder.setConverter(converter: NetConverter) = apply { NetConfig.converter = converter }

fun OkHttpClient.Builder.setDialogFactory(factory: NetDialogFactory) = apply { NetConfig.dialogFactory = factory }
