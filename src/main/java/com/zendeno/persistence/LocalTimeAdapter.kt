/*
 * Stores LocalTime as ISO_LOCAL_TIME text and parses it back on read; for example, 09:30 is
 * written as "09:30:00". Malformed text makes decode throw DateTimeParseException.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * LocalTime adapter for SQLDelight
 */
public object LocalTimeAdapter : ColumnAdapter<LocalTime, String> {

  override fun decode(databaseValue: String): LocalTime = LocalTime.parse(
    databaseValue,
    DateTimeFormatter.ISO_LOCAL_TIME
  )

  override fun encode(value: LocalTime): String = value.format(
    DateTimeFormatter.ISO_LOCAL_TIME
  )
}
