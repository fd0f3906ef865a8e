package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The result of a record created or updated.
 */
@Entity(
    primaryKeys = ["parentEntryId"],
    foreignKeys = [
        ForeignKey(
            entity = DatabaseFormResponse::class,
            parentColumns = ["parentEntryId"],
            childColumns = ["parentEntryId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
    ]
)
/**
 * parentEntryId is both the primary key and the link to the form response, so each response stores
 * at most one record result.
 */
internal class DatabaseRecordResult(
    /** Message entry id that this associates too */
    val parentEntryId: String,
    val recordReferenceId: String,
    val isCreated: Boolean,
    val resultMessage: String? = null,
)
