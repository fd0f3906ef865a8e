/*
 * Collector for collectFlowWhenCreated. Each emit throws CancellationException once the collecting
 * scope is cancelled, and otherwise calls the observer.
 */
package com.zendeno.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

@Suppress("DEPRECATION")
internal class WhenCreatedEmitter<T>(
    private val scope: CoroutineScope,
    private val observer: (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scope.coroutineContext.ensureActive()
        observer(value)
    }
}
