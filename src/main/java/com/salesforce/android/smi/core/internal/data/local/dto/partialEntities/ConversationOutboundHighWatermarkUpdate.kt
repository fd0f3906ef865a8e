/*
 * Holds the outbound high-watermark entry ID for the conversation with this identifier.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

internal data class ConversationOutboundHighWatermarkUpdate(
    override val identifier: UUID,
    val outboundHighWatermarkEntryId: String
) : ConversationHighWatermarkUpdate
