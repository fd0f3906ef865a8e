/*
 * Scrolls the conversation whenever its paging source finishes a refresh. It drops load states
 * whose source refresh state has not changed, keeps only NotLoading ones, and hands those to the
 * scroll collector.
 */
package com.salesforce.android.smi.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class ConversationFragmentLoadStateCollector(private val fragment: ConversationFragment) : suspend (scope: CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the adapter is null, nothing is collected.
        fragment.conversationAdapter?.loadStateFlow
            ?.distinctUntilChangedBy(ConversationFragmentRefreshStateSelector)
            ?.let { ConversationFragmentRefreshFilterFlow(it) }
            ?.collect(ConversationFragmentScrollCollector(fragment))
    }

}
