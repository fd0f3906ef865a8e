/*
 * Opens the form screen from the conversation screen using the fragment's nav controller, with the
 * fragment's configuration as the argument. The conversation entry that triggers it does not
 * change the destination.
 */
package com.salesforce.android.smi.ui

import androidx.navigation.fragment.findNavController

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.util.safeNavigate

internal class ConversationFragmentFormNavigationLambda(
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
