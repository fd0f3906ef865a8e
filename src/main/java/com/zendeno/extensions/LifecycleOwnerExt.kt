/*
 * Collects a flow in the owner's lifecycleScope only while the lifecycle is at least in the named
 * state, suspending below it. Each value goes through an emitter that stops collection once the
 * coroutine is cancelled.
 */
package com.zendeno.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

fun <T> LifecycleOwner.collectFlowWhenStarted(flow: Flow<T>, observer: (T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        val emitter = WhenStartedEmitter(scope = this, observer = observer)
        flow.collect(emitter)
    }
}

/**
 * Same as the overload above, but the observer also receives the collecting coroutine's scope.
 */
fun <T> LifecycleOwner.collectFlowWhenStarted(flow: Flow<T>, observer: (CoroutineScope, T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        val emitter = WhenStartedScopeEmitter(scope = this, observer = observer)
        flow.collect(emitter)
    }
}

/**
 * Shorthand for the started variant.
 */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, observer: (T) -> Unit) = collectFlowWhenStarted(flow, observer)

fun <T> LifecycleOwner.collectFlowWhenCreated(flow: Flow<T>, observer: (T) -> Unit) {
    lifecycleScope.launchWhenCreated {
        val emitter = WhenCreatedEmitter(scope = this, observer = observer)
        flow.collect(emitter)
    }
}

fun <T> LifecycleOwner.collectFlowWhenResumed(flow: Flow<T>, observer: (T) -> Unit) {
    lifecycleScope.launchWhenResumed {
        val emitter = WhenResumedEmitter(scope = this, observer = observer)
        flow.collect(emitter)
    }
}
