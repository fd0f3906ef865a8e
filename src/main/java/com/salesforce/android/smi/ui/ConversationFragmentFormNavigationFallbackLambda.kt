/*
 * Navigates from the conversation screen to the form screen using the fragment's nav controller
 * and passes along the fragment's configuration. It ignores the conversation entry it is called
 * with, so every entry leads to the same destination.
 */
package com.salesforce.android.smi.ui

import androidx.navigation.fragment.findNavController

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.util.safeNavigate

internal class ConversationFragmentFormNavigationFallbackLambda(
    private val fragment: ConversationFragment
) : suspend (UIConversationEntry) -> Unit {
    override suspend fun invoke(unused: UIConversationEntry) {
        safeNavigate(
            fragment.findNavController(),
            ConversationFragmentDirections.actionConversationFragmentToFormFragment(
                fragment.configuration
            )
        )
    }
}
