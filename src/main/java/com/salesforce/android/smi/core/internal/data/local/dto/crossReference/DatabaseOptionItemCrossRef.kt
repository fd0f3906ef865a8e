/*
 * Room join table pairing an entryId with optionIds; the composite key stores each pair once.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index

@Entity(
  primaryKeys = ["entryId", "optionId"],
  indices = [Index("optionId")]
)
public data class DatabaseOptionItemCrossRef(
  val entryId: String,
  val optionId: String
)
