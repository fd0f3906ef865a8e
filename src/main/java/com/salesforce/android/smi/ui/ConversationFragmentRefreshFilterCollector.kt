/*
 * Passes a load state downstream only when its source refresh is NotLoading, so Loading and Error
 * states are dropped. ConversationFragmentRefreshFilterFlow wraps each of its collectors in this
 * class.
 */
package com.salesforce.android.smi.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationFragmentRefreshFilterCollector(private val downstream: FlowCollector<CombinedLoadStates>) :
    FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        // We should only emit when the refresh is NotLoading.
        if (value.source.refresh is LoadState.NotLoading) {
            downstream.emit(value)
        }
    }
}
