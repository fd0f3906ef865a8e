/*
 * Collector for the scope-aware collectFlowWhenStarted. Each emit throws CancellationException
 * once the scope is cancelled, and otherwise passes the scope and the value to the observer.
 */
package com.zendeno.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

@Suppress("DEPRECATION")
internal class WhenStartedScopeEmitter<T>(
    private val scope: CoroutineScope,
    private val observer: (CoroutineScope, T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        scope.coroutineContext.ensureActive()
        observer(scope, value)
    }
}
