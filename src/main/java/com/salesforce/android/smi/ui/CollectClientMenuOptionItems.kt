/*
 * Shows client menu option lists in the options adapter, collecting them only while the fragment
 * is resumed and restarting collection on each return to resumed.
 */
package com.salesforce.android.smi.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter
import kotlinx.coroutines.flow.collectLatest

private suspend fun ConversationOptionsFragment.collectClientMenuOptionItems(adapter: ConversationOptionsAdapter) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // If the view model or its item flow is null, the block returns at once and nothing is
        // shown.
        conversationOptionsViewModel?.clientMenuOptionItems?.collectLatest { list -> adapter.submitList(list) }
    }
}
