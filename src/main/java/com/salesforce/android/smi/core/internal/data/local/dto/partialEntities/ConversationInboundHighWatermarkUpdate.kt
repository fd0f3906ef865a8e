/*
 * Holds the inbound high-watermark entry ID for the conversation with this identifier.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

internal data class ConversationInboundHighWatermarkUpdate(
    override val identifier: UUID,
    val inboundHighWatermarkEntryId: String
) : ConversationHighWatermarkUpdate
