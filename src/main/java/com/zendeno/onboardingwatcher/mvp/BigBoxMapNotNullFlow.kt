package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a Flow<List<ItemId>> into a Flow<OnboardingType.BigBox> by:
 * 1. Filtering to big box items
 * 2. Applying model.findBigBox to find BigBox parcel objects
 * 3. Removing NULL elements from list of OnboardingType.BigBox, and emitting the first element of that list
 */
class BigBoxMapNotNullFlow(
    private val source: Flow<List<ItemId>>,
    private val model: OnboardingWatcherModelImpl
) : Flow<OnboardingType.BigBox> {

    /**
     * Collection is cold: each collector starts its own collection of source, so findBigBox runs
     * again per collector. At most one BigBox is emitted per source list.
     */
    override suspend fun collect(collector: FlowCollector<OnboardingType.BigBox>) {
        source.collect(BigBoxMapNotNullCollector(collector, model))
    }
}
