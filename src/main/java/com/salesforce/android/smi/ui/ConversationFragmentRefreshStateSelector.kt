package com.salesforce.android.smi.ui

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Used as the key for distinctUntilChangedBy, so only source refresh changes count.
 */
internal object ConversationFragmentRefreshStateSelector :
    (CombinedLoadStates) -> LoadState {

    /**
     * Selects the refresh state of the source load states.
     */
    override fun invoke(it: CombinedLoadStates): LoadState = it.source.refresh
}
