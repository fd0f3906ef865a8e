/*
 * Room entity holding a routing result, keyed by its own string id and tied to a conversation
 * entry through parentEntryId. Deleting an entry removes its results, and changing its entryId
 * rewrites parentEntryId. The parentEntryId index serves that cascade and per-entry queries.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType

/**
 * Database representation of a routing result.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = DatabaseConversationEntry::class,
            parentColumns = ["entryId"],
            childColumns = ["parentEntryId"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [
        Index("parentEntryId")
    ]
)
/**
 * estimatedWaitTime is the only nullable column, so every other field must have a value when a row
 * is built.
 */
internal data class DatabaseRoutingResult(

    @PrimaryKey
    val id: String,
    val recordId: String,
    val failureType: RoutingFailureType,
    val routingType: RoutingType,
    val failureReason: String,
    val estimatedWaitTime: EstimatedWaitTime?,

    /**
     * The ID of the entry to which this routing action is related.
     */
    val parentEntryId: String,
)
