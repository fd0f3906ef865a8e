/*
 * Room table holding only an id and the id of its parent conversation entry, so a row records that
 * such an entry exists under that parent.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry

/**
 * As with routing work results, deleting a parent entry or changing its entryId carries over to
 * these rows.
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
data class DatabaseUnknownEntry(
    @PrimaryKey
    val id: String,

    val parentEntryId: String
)
