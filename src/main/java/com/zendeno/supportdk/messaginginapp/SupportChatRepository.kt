package com.zendeno.supportdk.messaginginapp

import com.zendeno.TrackingDirection
import com.zendeno.persistence.queries.SelectTrackingNameData

/**
 * Resolves the display name for a tracking item according to this precedence:
 * 1. [customName]
 * 2. [customSenderName] or [customRecipientName] based on direction
 * 3. [consignorName] or [consigneeName] based on direction
 * 4. [itemId] as fallback
 */
fun resolveDisplayName(tracking: SelectTrackingNameData): String =
    tracking.customName ?: when (tracking.direction) {
        // Incoming uses sender-side names, outgoing uses recipient-side names; if both are null,
        // falls through to itemId.
        TrackingDirection.Incoming -> tracking.customSenderName ?: tracking.consignorName
        TrackingDirection.Outgoing -> tracking.customRecipientName ?: tracking.consigneeName
    } ?: tracking.itemId.id
