/*
 * Room entity for one conversation, keyed by a UUID and tied to its deployment through
 * developerName.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.PreChatErrorTypeConverter
import java.util.UUID

/**
 * Cascades mean deleting a deployment deletes its conversations, and renaming its developerName
 * rewrites theirs; the developerName index serves these child lookups.
 */
@Entity(
    indices = [Index(value = ["developerName"])],
    foreignKeys = [
        ForeignKey(
            entity = DatabaseDeployment::class,
            parentColumns = ["developerName"],
            childColumns = ["developerName"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * Registered on the entity, so it applies to this table's columns.
 */
@TypeConverters(
    PreChatErrorTypeConverter::class
)
internal data class DatabaseConversation(
    @PrimaryKey
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long? = null,
    val inboundHighWatermarkEntryId: String? = null,
    val outboundHighWatermarkEntryId:
    String? = null,
    val lastActivityTimestamp: Long = 0L,
    val preChatSubmissionTimestamp: Long? = null,
    val termsAndConditions: DatabaseTermsAndConditions? = null
)
