/*
 * Room table that stores a routing work result's type under its own id, tied to one parent
 * conversation entry through parentEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

/**
 * Because of the cascades, deleting a parent entry deletes its rows here, and changing its entryId
 * rewrites parentEntryId to match; the index serves lookups by parent.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
            entity = DatabaseConversationEntry::class,
            parentColumns = arrayOf("entryId"),
            childColumns = arrayOf("parentEntryId")
        )
    ],
    indices = [Index("parentEntryId")]
)
data class DatabaseRoutingWorkResult(
    @PrimaryKey
    val id: String,


    val workType: RoutingWorkType,

    val parentEntryId: String = "asd"
)
