/*
 * Collects a flow on the lifecycle scope while the owner is started or resumed, suspending below
 * that state; observeFlow uses resumed.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

fun <T> LifecycleOwner.observeFlow(
    flow: Flow<T>,
    observer: (T) -> Unit,
) {
    observeFlowWhenResumed(flow, observer)
}

fun <T> LifecycleOwner.observeFlowWhenStarted(
    flow: Flow<T>,
    observer: (T) -> Unit,
) {
    // The coroutine's scope goes to the collector so emissions stop once it is cancelled.
    lifecycleScope.launchWhenStarted { flow.collect(StartedFlowCollector(this, observer)) }
}


fun <T> LifecycleOwner.observeFlowWhenResumed(
    flow: Flow<T>,
    observer: (T) -> Unit,
) {
    lifecycleScope.launchWhenResumed { flow.collect(ResumedFlowCollector(this, observer)) }
}
