/*
 * Stores PersistedProfileDelegateStatus as Long codes 0 (Requested), 1 (Approved) and 2 (Denied),
 * with decode inverting encode.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

public val profileDelegateStatusAdapter: ColumnAdapter<PersistedProfileDelegateStatus, Long> = object :
    ColumnAdapter<PersistedProfileDelegateStatus, Long> {
  override fun decode(databaseValue: Long): PersistedProfileDelegateStatus {
    // Unlisted numbers throw IllegalArgumentException, so a row with an unexpected status fails
    // the read instead of defaulting to Requested.
    return when (databaseValue) {
      0L -> PersistedProfileDelegateStatus.Requested
      1L -> PersistedProfileDelegateStatus.Approved
      2L -> PersistedProfileDelegateStatus.Denied
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: PersistedProfileDelegateStatus): Long {
    return when (value) {
      PersistedProfileDelegateStatus.Requested -> 0L
      PersistedProfileDelegateStatus.Approved -> 1L
      PersistedProfileDelegateStatus.Denied -> 2L
    }
  }
}
