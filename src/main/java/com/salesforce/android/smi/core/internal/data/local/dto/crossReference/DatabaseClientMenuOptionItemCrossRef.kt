/*
 * Join table linking a client menu, keyed by its subject, to each option id it offers.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu

/**
 * Deletes and subject changes on DatabaseClientMenu cascade here. The optionId index serves
 * lookups from the option side, which the subject-first key cannot.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = DatabaseClientMenu::class,
            parentColumns = ["subject"],
            childColumns = ["subject"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    primaryKeys = ["subject", "optionId"],
    indices = [Index(value = ["optionId"])]
)
data class DatabaseClientMenuOptionItemCrossRef(
    val subject: String,
    val optionId: String
)
