/*
 * Join table pairing conversation UUIDs with participant subjects, one row per pair, indexed for
 * lookup from either side.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index
import java.util.UUID

@Entity(primaryKeys = ["identifier", "subject"], indices = [Index(value = ["subject"]), Index(value = ["identifier"])])
data class DatabaseConversationParticipantCrossRef(
    val identifier: UUID,
    val subject: String
)
