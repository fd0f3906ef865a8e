/*
 * Passes each emitted value to the observer, first throwing CancellationException if the scope's
 * job has been cancelled.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class ResumedFlowCollector<T>(
    private val scope: CoroutineScope,
    private val observer: (T) -> Unit,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        scope.coroutineContext.ensureActive()
        observer.invoke(value)
    }
}
