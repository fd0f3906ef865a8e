/*
 * Narrows a general client event stream to its error events. Any other event is dropped without
 * emitting, and errors pass through unchanged.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

class CoreErrorCollector(
    private val collector: FlowCollector<CoreEvent.Error>
) : FlowCollector<CoreEvent> {

    override suspend fun emit(value: CoreEvent) {
        if (value is CoreEvent.Error) {
            collector.emit(value)
        }
    }
}
