/*
 * Pairs a DatabaseEntries row with its DatabaseParticipant so callers read both as one object.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

public data class DatabaseEntriesWithRelated(
  val base: DatabaseEntries,

  val participant: DatabaseParticipant
)
