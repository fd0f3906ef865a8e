/*
 * Holds a conversation's identifier, developer name and creation time, given directly or copied
 * from a DatabaseConversation.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import java.util.UUID

internal data class ConversationStaticValuesUpdate(
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long
) {
    /**
     * A null createdAt becomes 0, because this field cannot be null.
     */
    constructor(databaseConversation: DatabaseConversation) :
        this(databaseConversation.identifier, databaseConversation.developerName, databaseConversation.createdAt ?: 0)
}
