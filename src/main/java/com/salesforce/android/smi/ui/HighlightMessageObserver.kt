/*
 * Suspending block that collects the view model's highlightMessage flow with collectLatest and
 * routes values through a HighlightMessageCollector, which drops nulls and selects the rest.
 */
package com.salesforce.android.smi.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class HighlightMessageObserver(private val fragment: ConversationFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        fragment.conversationViewModel.highlightMessage.collectLatest(
            HighlightMessageCollector(
                fragment
            )
        )
    }
}
