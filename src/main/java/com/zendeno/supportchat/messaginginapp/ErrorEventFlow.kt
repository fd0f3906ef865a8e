/*
 * A cold flow that yields only the error events found in the source flow.
 */
package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventFlow(
    private val src: Flow<@JvmSuppressWildcards CoreEvent?>,
) : Flow<@JvmSuppressWildcards CoreEvent.Error?> {
    override suspend fun collect(
        collector: FlowCollector<@JvmSuppressWildcards CoreEvent.Error?>,
    ) {
        // The source is collected anew for each collector of this flow.
        src.collect(ErrorEventCollector(collector))
    }
}
