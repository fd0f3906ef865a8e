package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf

// Without a client (or its events) a single null is emitted instead of errors.
internal suspend fun FlowCollector<ClientErrorEvent?>.emitClientErrors(
    client: CoreClient?,
): Unit = emitAll(
    when (val events = client?.events) {
        // Emits exactly one null and completes when there is no client, so collectors always
        // receive at least one value.
        null -> flowOf(null)
        else -> events.filterIsInstance<ClientErrorEvent>()
    }
)
