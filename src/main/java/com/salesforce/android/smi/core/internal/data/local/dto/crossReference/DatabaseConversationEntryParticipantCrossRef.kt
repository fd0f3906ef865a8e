/*
 * Join table pairing entry ids with participant subjects, one row per pair, indexed both ways.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index

@Entity(primaryKeys = ["entryId", "subject"], indices = [Index(value = ["subject"]), Index(value = ["entryId"])])
data class DatabaseConversationEntryParticipantCrossRef(
    val entryId: String,
    val subject: String
)
