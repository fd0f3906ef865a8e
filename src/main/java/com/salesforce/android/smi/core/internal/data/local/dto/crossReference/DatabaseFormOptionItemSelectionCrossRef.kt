/*
 * Room join table linking a stored input value, by DatabaseInputValue.id, to option items by
 * optionId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue

/**
 * Each option is recorded once per value, and rows follow the value's deletes and id changes.
 */
@Entity(
  primaryKeys = ["id", "optionId"],
  indices = [Index("optionId")],
  foreignKeys = [
    ForeignKey(
      entity = DatabaseInputValue::class,
      parentColumns = ["id"],
      childColumns = ["id"],
      onUpdate = ForeignKey.CASCADE,
      onDelete = ForeignKey.CASCADE
    )
  ]
)
public data class DatabaseFormOptionItemSelectionCrossRef(
    val id: Long,
    val optionId: String
)
