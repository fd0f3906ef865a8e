/*
 * Scrolls the conversation on every load state it receives, but only while the view model's
 * isScrolledBack flag is false.
 */
package com.salesforce.android.smi.ui

import androidx.paging.CombinedLoadStates

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationFragmentScrollCollector(private val fragment: ConversationFragment) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        if (!fragment.conversationViewModel.isScrolledBack.value) {
            fragment.scrollToPosition()
        }
    }
}
