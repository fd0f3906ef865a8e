package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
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
 * No primary key is declared on this entity, so unitId is the only candidate column. Rows are
 * deleted or rekeyed with their conversation entry, and the entryId index serves that cascade and
 * per-entry queries.
 */
public class DatabaseEntries(
  val entryId: String,
  val operation: ParticipantChangedOperation,
  val displayName: String,
  val unitId: Long = 0
)
