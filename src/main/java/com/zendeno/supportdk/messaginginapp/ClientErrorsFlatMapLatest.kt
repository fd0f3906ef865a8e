package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

public class ClientErrorsFlatMapLatest(
    private val collector: FlowCollector<Any?>,
    private val client: CoreClient?,
) {

    // Without a client a single null is emitted instead of the error events.
    public suspend fun collectErrors() {
        // Falling back to flowOf(null) keeps the downstream flow non-empty, so a combined stream
        // still gets one value when no client exists.
        collector.emitAll(
            client?.events?.let { events ->
                CoreErrorFilterFlow(
                    events,
                )
            } ?: flowOf(null),
        )
    }
}
