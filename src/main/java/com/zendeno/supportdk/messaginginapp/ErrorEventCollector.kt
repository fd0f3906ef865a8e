/*
 * Filters a stream so only CoreEvent.Error values reach the wrapped collector; all other values,
 * null included, are dropped.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is CoreEvent.Error) collector.emit(value)
    }
}
