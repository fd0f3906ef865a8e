/*
 * Stores the error of a form response, keyed by the same parentEntryId as the DatabaseFormResponse
 * it references.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity
import androidx.room.ForeignKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError

/**
 * The primary key is the parent key, so each response holds at most one error row, and the error
 * row is removed or re-keyed with its response.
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
 * errorCode is optional and defaults to null.
 */
internal class DatabaseFormError(
    val parentEntryId: String,
    val errorType: FormError.ErrorType,
    val errorMessage: String,
    val errorCode: String? = null,
)
