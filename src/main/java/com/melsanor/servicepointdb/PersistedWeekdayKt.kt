/*
 * Maps threeten DayOfWeek to the Long stored in a SQLDelight column and back. Monday is 1 and
 * Sunday is 7, which is the same numbering that DayOfWeek.getValue uses.
 */
package com.melsanor.servicepointdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek

val dayOfWeekAdapter =
  object : ColumnAdapter<DayOfWeek, Long> {
    // Only the numbers 1 to 7 decode. A stored 0, 8 or any other number throws
    // IllegalArgumentException, so a bad row fails when it is read.
    override fun decode(databaseValue: Long): DayOfWeek =
      when (databaseValue) {
        1L -> DayOfWeek.MONDAY
        2L -> DayOfWeek.TUESDAY
        3L -> DayOfWeek.WEDNESDAY
        4L -> DayOfWeek.THURSDAY
        5L -> DayOfWeek.FRIDAY
        6L -> DayOfWeek.SATURDAY
        7L -> DayOfWeek.SUNDAY
        else -> throw IllegalArgumentException("Unknown databaseValue $databaseValue")
      }

    override fun encode(value: DayOfWeek): Long =
      when (value) {
        DayOfWeek.MONDAY -> 1L
        DayOfWeek.TUESDAY -> 2L
        DayOfWeek.WEDNESDAY -> 3L
        DayOfWeek.THURSDAY -> 4L
        DayOfWeek.FRIDAY -> 5L
        DayOfWeek.SATURDAY -> 6L
        DayOfWeek.SUNDAY -> 7L
      }
  }
