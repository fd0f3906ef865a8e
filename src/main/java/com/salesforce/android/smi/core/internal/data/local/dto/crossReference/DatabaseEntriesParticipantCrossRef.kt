/*
 * Join table of unitId–subject pairs. Subject gets its own index because unitId leads the key.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index

@Entity(primaryKeys = ["unitId", "subject"], indices = [Index(value = ["subject"])])
data class DatabaseEntriesParticipantCrossRef(
    val unitId: Long,
    val subject: String
)
