/*
 * Narrows a stream of optional events to error events only.
 */
package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards CoreEvent.Error?>,
) : FlowCollector<@JvmSuppressWildcards CoreEvent?> {
    /**
     * Null values and events of any other type are dropped, so the collector never receives null.
     */
    override suspend fun emit(
        value: @JvmSuppressWildcards CoreEvent?,
    ) {
        (value as? CoreEvent.Error)?.let { event ->
            collector.emit(event)
        }
    }
}
