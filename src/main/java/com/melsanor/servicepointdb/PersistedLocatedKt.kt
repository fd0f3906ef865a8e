/*
 * Maps PersistedLocated to the Long stored in a SQLDelight column and back: Outdoor is 0 and
 * Indoor is 1.
 */
package com.melsanor.servicepointdb

import com.squareup.sqldelight.ColumnAdapter

val persistedLocatedAdapter =
  object : ColumnAdapter<PersistedLocated, Long> {
    // A stored value other than 0 or 1 throws IllegalArgumentException. It is never replaced with
    // a default.
    override fun decode(databaseValue: Long): PersistedLocated =
      when (databaseValue) {
        0L -> PersistedLocated.Outdoor
        1L -> PersistedLocated.Indoor
        else -> throw IllegalArgumentException("Unknown databaseValue $databaseValue")
      }

    override fun encode(value: PersistedLocated): Long =
      when (value) {
        PersistedLocated.Outdoor -> 0L
        PersistedLocated.Indoor -> 1L
      }
  }
