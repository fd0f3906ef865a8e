package com.salesforce.android.smi.ui

import androidx.paging.CombinedLoadStates

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the load states whose source refresh is NotLoading.
 */
class ConversationFragmentRefreshFilterFlow(val upstream: Flow<CombinedLoadStates>) :
    Flow<CombinedLoadStates> {

    /**
     * Each collection wraps the given collector, so filtering applies separately to every
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<CombinedLoadStates>) {
        upstream.collect(ConversationFragmentRefreshFilterCollector(collector))
    }
}
