/*
 * Submits each PagingData snapshot of conversation entries to the fragment's adapter; while the
 * adapter is null, the snapshot is skipped.
 */
package com.salesforce.android.smi.ui

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class ConversationEntriesSubmitter(private val fragment: ConversationFragment) :
    suspend (PagingData<UIConversationEntry>) -> Unit {
    override suspend fun invoke(value: PagingData<UIConversationEntry>) {
        fragment.conversationAdapter?.submitData(value)
    }
}
