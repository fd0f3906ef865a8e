/*
 * Handles navigation events from the options view model by popping the fragment's navigation back
 * stack on Close.
 */
package com.salesforce.android.smi.ui

import androidx.navigation.fragment.findNavController
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel

internal fun handleNavigationEvent(
  fragment: ConversationOptionsFragment,
  event: ConversationOptionsViewModel.ConversationOptionsNavigationEvent
) {
  // Every event other than Close is ignored.
  when (event) {
    ConversationOptionsViewModel.ConversationOptionsNavigationEvent.Close -> fragment.findNavController()
      .popBackStack()
    else -> {}
  }
}
