/*
 * Runs the stored action once for each Unit value the flow emits; the value itself is ignored.
 */
package app.shipment

import kotlinx.coroutines.flow.FlowCollector

private class InvokeCollector(
    private val action: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collectAndInvoke(value)
    }

    private suspend fun collectAndInvoke(it: Unit) {
        action()
    }
}
