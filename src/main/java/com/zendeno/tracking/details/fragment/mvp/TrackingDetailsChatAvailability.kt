/*
 * Holds the chat entry state for tracking details: enabled flag, display type,
 * existing-conversation flag and optional subtitle resource.
 */
package com.zendeno.tracking.details.fragment.mvp

import androidx.annotation.StringRes

internal data class TrackingDetailsChatAvailability(
    val enabled: Boolean,
    val type: Type,
    val hasConversation: Boolean = false,
    @StringRes val subTitleRes: Int? = null
) {

    enum class Type {
        Hidden,
        Open,
        Unavailable
    }
}
