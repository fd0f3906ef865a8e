/*
 * Stores PersistedFlexSelectionMode as Long codes 0, 1 and 2 in declaration order, with encode and
 * decode as mirror tables.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

public val flexSelectionModeAdapter: ColumnAdapter<PersistedFlexSelectionMode, Long> = object :
    ColumnAdapter<PersistedFlexSelectionMode, Long> {
  override fun decode(databaseValue: Long): PersistedFlexSelectionMode {
    // Any stored number other than 0, 1 or 2 throws IllegalArgumentException rather than falling
    // back to None.
    return when (databaseValue) {
      0L -> PersistedFlexSelectionMode.None
      1L -> PersistedFlexSelectionMode.Required
      2L -> PersistedFlexSelectionMode.Optional
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: PersistedFlexSelectionMode): Long {
    return when (value) {
      PersistedFlexSelectionMode.None -> 0L
      PersistedFlexSelectionMode.Required -> 1L
      PersistedFlexSelectionMode.Optional -> 2L
    }
  }
}
