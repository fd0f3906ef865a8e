/*
 * Hands each options navigation event to the fragment's handler; a null view model means nothing
 * is collected.
 */
package com.salesforce.android.smi.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun ConversationOptionsFragment.collectNavigationEvents() {
    conversationOptionsViewModel?.navigationEventFlow?.collectLatest { event ->
        handleNavigationEvent(event)
    }
}
