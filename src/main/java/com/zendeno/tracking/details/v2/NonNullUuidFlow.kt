/*
 * Turns a stream of optional UUIDs into booleans, true for each non-null value and false for each
 * null.
 */
package com.zendeno.tracking.details.v2

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNullUuidFlow(private val flow: Flow<UUID?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect { collector.emit(it != null) }
}
