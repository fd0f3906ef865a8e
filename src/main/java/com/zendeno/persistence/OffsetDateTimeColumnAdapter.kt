/*
 * Stores OffsetDateTime as ISO_OFFSET_DATE_TIME text, which keeps the offset, so decode restores
 * the same offset instead of normalizing to UTC. Malformed text makes decode throw
 * DateTimeParseException.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * OffsetDateTime adapter for SQLDelight
 */
public object OffsetDateTimeColumnAdapter : ColumnAdapter<OffsetDateTime, String> {

  override fun decode(databaseValue: String): OffsetDateTime = OffsetDateTime.parse(
    databaseValue,
    DateTimeFormatter.ISO_OFFSET_DATE_TIME
  )

  override fun encode(value: OffsetDateTime): String = value.format(
    DateTimeFormatter.ISO_OFFSET_DATE_TIME
  )
}
