/*
 * Maps PersistedJalraVexSelectionMode to Long codes 0 to 4 in declaration order and back, for use
 * as a SQLDelight column adapter.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

public val jalraVexSelectionModeAdapter: ColumnAdapter<PersistedJalraVexSelectionMode, Long> = object :
    ColumnAdapter<PersistedJalraVexSelectionMode, Long> {
  override fun decode(databaseValue: Long): PersistedJalraVexSelectionMode {
    // For example, a stored 3 reads as Book, and encode returns 3 for Book; 5 or any other
    // unlisted number throws.
    return when (databaseValue) {
      0L -> PersistedJalraVexSelectionMode.None
      1L -> PersistedJalraVexSelectionMode.Select
      2L -> PersistedJalraVexSelectionMode.Find
      3L -> PersistedJalraVexSelectionMode.Book
      4L -> PersistedJalraVexSelectionMode.Change
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }
  }

  override fun encode(value: PersistedJalraVexSelectionMode): Long {
    // Because the codes are explicit, stored rows stay valid even if the constants are reordered.
    return when (value) {
      PersistedJalraVexSelectionMode.None -> 0L
      PersistedJalraVexSelectionMode.Select -> 1L
      PersistedJalraVexSelectionMode.Find -> 2L
      PersistedJalraVexSelectionMode.Book -> 3L
      PersistedJalraVexSelectionMode.Change -> 4L
    }
  }
}
