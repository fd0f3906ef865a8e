/*
 * Pairs a conversation identifier with its pre-chat submission timestamp.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

internal data class ConversationPreChatSubmissionUpdate(val identifier: UUID, val preChatSubmissionTimestamp: Long)
