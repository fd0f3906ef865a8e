/*
 * Room join table tying option items to a form's select input through that input's
 * parentSectionId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput

/**
 * Links an option item to the select input of a form section.
 */
@Entity(
  primaryKeys = ["parentSectionId", "optionId"],
  indices = [Index("optionId")],
  foreignKeys = [
    ForeignKey(
      entity = DatabaseInput.DatabaseSelectInput::class,
      parentColumns = ["parentSectionId"],
      childColumns = ["parentSectionId"],
      onUpdate = ForeignKey.CASCADE,
      onDelete = ForeignKey.CASCADE
    )
  ]
)
/**
 * Each optionId appears once per section; deleting or rekeying the select input cascades to these
 * rows, and the optionId index serves option-side lookups.
 */
public data class DatabaseFormOptionItemCrossRef(
  val parentSectionId: Long,
  val optionId: String
)
