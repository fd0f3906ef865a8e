/*
 * Stores one single-input section of a form message as a Room row linked to its message by
 * parentEntryId. The generated id is the key that input rows point back to through parentId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection

/**
 * Deleting or re-keying the parent message deletes or re-keys its sections, and the index speeds
 * those parent lookups.
 */
@Entity(
    foreignKeys = [
        ForeignKey(entity = DatabaseMessage::class,
            parentColumns = ["entryId"],
            childColumns = ["parentEntryId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE),
    ],
    indices = [Index("parentEntryId")]
)
/**
 * An id of 0 lets Room assign a fresh row id on insert.
 */
internal class DatabaseSingleInputSection(
    val parentEntryId: String,
    val nextSectionInputId: String?,
    val submitForm: Boolean?,
    val sectionType: InputSection.SectionType = InputSection.SectionType.SingleInputSection,
    /** Auto-generated row id */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
