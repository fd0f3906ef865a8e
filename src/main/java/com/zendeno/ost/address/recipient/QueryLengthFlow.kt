/*
 * Flow of strings that wraps each collector in QueryLengthFilter, so collectors see only values
 * longer than one character.
 */
package com.zendeno.ost.address.recipient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class QueryLengthFlow(
    private val flow: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(QueryLengthFilter(collector))
    }
}
