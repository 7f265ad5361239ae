package com.drake.net.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.NetConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Stand-in for drake Net's scope: runs the block on the dispatcher in a scope that ends when the
 * owner is destroyed.
 */
fun LifecycleOwner.scope(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job {
    val scope = CoroutineScope(SupervisorJob() + dispatcher)
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
    })
    return scope.launch(block = block)
}

/**
 * Stand-in for drake Net's scopeNetLife: runs the block on the main thread in a scope that ends
 * when the owner is destroyed; a failure goes to NetConfig's error handler.
 */
fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): Job =
    scope(Dispatchers.Main) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetConfig.errorHandler.onError(e)
        }
    }
