package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

/**
 * A partial update of one conversation's row that moves a high watermark (the last inbound or
 * outbound entry); [identifier] names the conversation.
 */
internal interface ConversationHighWatermarkUpdate {
    val identifier: UUID
}
