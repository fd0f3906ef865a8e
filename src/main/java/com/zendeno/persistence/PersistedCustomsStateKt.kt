/*
 * Converts customs states to and from stored numbers: Pending is 0, Paid 1 and Rejected 2.
 */
@file:JvmName("PersistedCustomsStateKt")

package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

val customsStateAdapter = object : ColumnAdapter<PersistedCustomsState, Long> {
  override fun decode(databaseValue: Long): PersistedCustomsState =
    when (databaseValue) {
      0L -> PersistedCustomsState.Pending
      1L -> PersistedCustomsState.Paid
      2L -> PersistedCustomsState.Rejected
      else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
    }

  override fun encode(value: PersistedCustomsState): Long =
    when (value) {
      PersistedCustomsState.Pending -> 0L
      PersistedCustomsState.Paid -> 1L
      PersistedCustomsState.Rejected -> 2L
    }
}
