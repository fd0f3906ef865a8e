/*
 * Chooses a display name for tracking data, falling back step by step down to the item ID.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.TrackingDirection
import com.zendeno.persistence.queries.SelectTrackingNameData

internal fun SelectTrackingNameData.resolveDisplayName(): String {
    return customName
        ?: when (direction) {
            // Incoming tries custom sender then consignor; outgoing, custom recipient then
            // consignee.
            TrackingDirection.Incoming ->
                customSenderName ?: consignorName
            TrackingDirection.Outgoing ->
                customRecipientName ?: consigneeName
        }
        ?: itemId.id
}
