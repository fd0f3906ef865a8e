/*
 * A flow adapter. Each call to collect collects upstream through a new
 * SydaTixOnboardingFlowMapCollector, which sends the mapped onboardings on to the caller's
 * collector.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SydaTixOnboardingMapFlow(
    private val upstream: Flow<List<ItemId>>,
    private val model: OnboardingWatcherModelImpl,
) : Flow<OnboardingType.SydaTix> {
    override suspend fun collect(collector: FlowCollector<OnboardingType.SydaTix>) {
        upstream.collect(SydaTixOnboardingFlowMapCollector(collector, model))
    }
}
