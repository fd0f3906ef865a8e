/*
 * Suspending block that collects the fragment view model's paged conversation entries and hands
 * each PagingData snapshot to a ConversationEntriesSubmitter.
 */
package com.salesforce.android.smi.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ConversationEntriesObserver(private val fragment: ConversationFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // collectLatest cancels a submit that is still running when a newer snapshot arrives.
        fragment.conversationViewModel.conversationEntriesFlow.collectLatest(ConversationEntriesSubmitter(fragment))
    }
}
