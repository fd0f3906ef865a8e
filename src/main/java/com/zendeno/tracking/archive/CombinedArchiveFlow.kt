// combineInternal is internal to kotlinx.coroutines; the suppression lets this file call it directly.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zendeno.tracking.archive

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines all archive input flows and rebuilds the state whenever any of them emits.
 */
class CombinedArchiveFlow(val flows: Array<Flow<*>>, val viewModel: TrackingArchiveViewModel): Flow<ArchiveState> {
    override suspend fun collect(collector: FlowCollector<ArchiveState>) {
        // Emits nothing until every flow has produced at least one value.
        collector.combineInternal(
            flows,
            CombineArrayFactory(flows)
        ) {
            // A fresh builder per emission; it keeps no state between snapshots.
            ArchiveStateBuilder(viewModel).build(this, it)
        }
    }
}
