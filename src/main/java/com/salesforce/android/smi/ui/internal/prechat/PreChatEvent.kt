/*
 * Events a pre-chat screen can emit: a retry that carries the visible and hidden fields, or a
 * request to open the viewer in a given mode.
 */
package com.salesforce.android.smi.ui.internal.prechat

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

internal sealed class PreChatEvent {
    class RetryWithRoutingAttributes(val preChatFields: List<PreChatField>, val hiddenPreChatFields: List<PreChatField>) : PreChatEvent()
    class OpenPreChatViewer(val preChatViewMode: PreChatViewMode) : PreChatEvent()
}
