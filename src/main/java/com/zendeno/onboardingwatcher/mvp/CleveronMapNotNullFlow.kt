package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a Flow<List<ItemId>> into a Flow<OnboardingType.Cleveron> by:
 * 1. Filtering to cleveron items
 * 2. Applying model.findCleveron to find Cleveron parcel objects
 * 3. Removing NULL elements from the list of OnboardingType.Cleveron objects, and emitting the first element of that list
 */
class CleveronMapNotNullFlow(
    private val source: Flow<List<ItemId>>,
    private val model: OnboardingWatcherModelImpl
) : Flow<OnboardingType.Cleveron> {

    /**
     * Each collect call starts a fresh collection of source with a new collector. At most one
     * Cleveron is emitted per source list, never a null.
     */
    override suspend fun collect(collector: FlowCollector<OnboardingType.Cleveron>) {
        source.collect(CleveronMapNotNullCollector(collector, model))
    }
}
