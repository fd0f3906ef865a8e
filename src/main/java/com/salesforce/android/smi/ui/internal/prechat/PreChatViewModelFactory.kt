/*
 * Supplies a ViewModelProvider factory that builds a PreChatViewModel from the given PreChatState.
 */
package com.salesforce.android.smi.ui.internal.prechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PreChatViewModelFactory(val preChatState: PreChatState) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass; because of the unchecked cast, a request for another type fails only
     * when the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PreChatViewModel(preChatState) as T
    }

    companion object {
        fun getViewModelFactory(preChatState: PreChatState): PreChatViewModelFactory {
            return PreChatViewModelFactory(preChatState)
        }
    }
}
