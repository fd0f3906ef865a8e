package com.zendeno.tracking.details.fragment.mvp

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Unit to the given collector.
 */
class UnitEmitter {
    /**
     * Emits exactly once per call; repeated calls emit repeated Units.
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
