/*
 * Groups a stored client menu row with its option items, which default to an empty list when none
 * are supplied.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem

public data class DatabaseClientMenuWithRelated(

  val base: DatabaseClientMenu,

  /**
   * List of [DatabaseOptionItem].
   */
  val optionItems: List<DatabaseOptionItem> = listOf()
)
