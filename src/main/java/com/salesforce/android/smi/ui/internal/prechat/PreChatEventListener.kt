/*
 * Callbacks matching PreChatEvent; when no mode is given, the viewer opens in submission-receipt
 * mode.
 */
package com.salesforce.android.smi.ui.internal.prechat

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

internal interface PreChatEventListener {
    fun retryWithRoutingAttributes(preChatFields: List<PreChatField>, hiddenPreChatFields: List<PreChatField>)
    fun openPreChatViewer(preChatViewMode: PreChatViewMode = PreChatViewMode.SubmissionReceipt)
}
