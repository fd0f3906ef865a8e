/*
 * Picks a tracking's display name: the custom name first, then the direction's custom or stored
 * party name, finally the item id.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.TrackingDirection
import com.zendeno.persistence.queries.SelectTrackingNameData

internal fun SelectTrackingNameData.resolveDisplayName(): String = customName ?: when (direction) {
    TrackingDirection.Incoming -> customSenderName ?: consignorName
    TrackingDirection.Outgoing -> customRecipientName ?: consigneeName
} ?: itemId.id
