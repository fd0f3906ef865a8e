package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValueWithRelated

/**
 * A form response together with its inputs, record results and errors.
 */
internal class DatabaseFormResponseWithRelated(
    @Embedded
    val base: DatabaseFormResponse,

    @Relation(
        entity = DatabaseInputValue::class,
        entityColumn = "parentId",
        parentColumn = "parentEntryId"
    )
    val inputs: List<DatabaseInputValueWithRelated>? = null,

    @Relation(
        entity = DatabaseRecordResult::class,
        entityColumn = "parentEntryId",
        parentColumn = "parentEntryId"
    )
    val records: List<DatabaseRecordResult>? = null,

    @Relation(
        entity = DatabaseFormError::class,
        entityColumn = "parentEntryId",
        parentColumn = "parentEntryId"
    )
    val errors: List<DatabaseFormError>? = null
)
