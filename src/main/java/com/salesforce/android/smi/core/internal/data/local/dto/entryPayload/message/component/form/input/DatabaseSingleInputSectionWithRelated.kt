/*
 * Room reads a section row together with the input rows whose parentId equals that section's id.
 * Each kind of input is filled by a separate relation query.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Each relation is a single nullable object, so it is null when no input of that kind matches.
 * selectInput uses its own WithRelated type, so its nested rows load as well.
 */
internal data class DatabaseSingleInputSectionWithRelated(
    @Embedded
    val base: DatabaseSingleInputSection,

    /** @see DatabaseInput.DatabaseSelectInput */
    @Relation(
        entity = DatabaseInput.DatabaseSelectInput::class,
        parentColumn = "id",
        entityColumn = "parentId"
    )
    val selectInput: DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated?,

    /** @see DatabaseInput.DatabaseDatePickerInput */
    @Relation(
        entity = DatabaseInput.DatabaseDatePickerInput::class,
        parentColumn = "id",
        entityColumn = "parentId"
    )
    val datePickerInput: DatabaseInput.DatabaseDatePickerInput?,

    /** @see DatabaseInput.DatabaseTextInput */
    @Relation(
        entity = DatabaseInput.DatabaseTextInput::class,
        parentColumn = "id",
        entityColumn = "parentId"
    )
    val textInput: DatabaseInput.DatabaseTextInput?,
)
