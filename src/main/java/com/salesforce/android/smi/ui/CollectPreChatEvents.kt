package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Collect prechat events with the use of this extension function.
 */
internal suspend fun ConversationFragment.collectPreChatEvents(commonViewModelDelegate: Lazy<CommonViewModel>) {
    // A new prechat event cancels handling of the previous one still in progress.
    commonViewModelDelegate.value.preChatEventFlow.collectLatest { handlePreChatEvent(it) }
}
