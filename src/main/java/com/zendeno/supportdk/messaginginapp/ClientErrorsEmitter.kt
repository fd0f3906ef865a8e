/*
 * Forwards a core client's events through CoreErrorFilterFlow, or emits a single null when there
 * is no client or no event stream.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.emitClientErrors(client: CoreClient?) {
    emitAll(client?.events?.let { events -> CoreErrorFilterFlow(events) } ?: flowOf(null))
}
