package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the action event flow of the [CommonViewModel], handling only the latest event.
 */
internal suspend fun ConversationFragment.collectActionEvents(commonViewModelDelegate: Lazy<CommonViewModel>) {
    // collectLatest cancels a still-running handler when a newer event arrives, so only the latest
    // event is guaranteed to finish.
    commonViewModelDelegate.value.flow.collectLatest { handleActionEvent(it) }
}
