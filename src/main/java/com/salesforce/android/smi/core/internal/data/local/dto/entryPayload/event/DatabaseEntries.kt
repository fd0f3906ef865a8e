package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

@Entity(
  foreignKeys = [
    ForeignKey(
      entity = DatabaseConversationEntry::class,
      parentColumns = ["entryId"],
      childColumns = ["entryId"],
      onUpdate = ForeignKey.CASCADE,
      onDelete = ForeignKey.CASCADE
    )
  ],
  indices = [Index("entryId")]
)
/**
 * unitId is the auto-generated primary key of this entity. Rows are
 * deleted or rekeyed with their conversation entry, and the entryId index serves that cascade and
 * per-entry queries.
 */
public class DatabaseEntries(
  val entryId: String,
  val operation: ParticipantChangedOperation,
  val displayName: String,
  @PrimaryKey(autoGenerate = true)
  val unitId: Long = 0
)
