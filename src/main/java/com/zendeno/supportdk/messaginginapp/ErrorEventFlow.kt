/*
 * Wraps a flow so that collecting it delivers only error events, passing each value through
 * ErrorEventCollector as it arrives.
 */
package com.zendeno.supportdk.messaginginapp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return source.collect(ErrorEventCollector(collector))
    }
}
