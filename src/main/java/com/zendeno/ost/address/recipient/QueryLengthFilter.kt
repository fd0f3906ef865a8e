/*
 * Wraps a collector and passes on only strings of two or more characters, so empty and
 * one-character values are dropped.
 */
package com.zendeno.ost.address.recipient

import kotlinx.coroutines.flow.FlowCollector

internal class QueryLengthFilter(private val collector: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length > 1) {
            collector.emit(value)
        }
    }
}
