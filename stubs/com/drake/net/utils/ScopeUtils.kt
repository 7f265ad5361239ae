package com.drake.net.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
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
