/*
 * Stores the result header of a form message, one row per message, since parentEntryId is both the
 * primary key and a reference to DatabaseMessage.entryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity
import androidx.room.ForeignKey
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult

/**
 * @see FormResult
 */
@Entity(
    primaryKeys = ["parentEntryId"],
    foreignKeys = [
        ForeignKey(
            entity = DatabaseMessage::class,
            parentColumns = ["entryId"],
            childColumns = ["parentEntryId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        ),
    ]
)
/**
 * Error and record rows reference this parentEntryId, so deleting the message cascades through
 * this row to them.
 */
internal class DatabaseFormResponse(
    /** Message entry id that this associates too */
    val parentEntryId: String,
    val resultType: FormResult.FormResultType,
    val formTitle: String? = null,
)
