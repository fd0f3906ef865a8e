/*
 * Turns a stream of nullable conversation ids into true when an id is present and false when it is
 * null, one value per id.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationExistsFlow(
    private val source: Flow<UUID?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            collector.emit(it != null)
        }
    }
}
