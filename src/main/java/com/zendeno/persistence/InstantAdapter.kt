/*
 * Stores Instants as epoch-millisecond Longs, so anything below a millisecond is truncated on
 * encode; for example, 1500 ms decodes to 1.5 s after the epoch.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

object InstantAdapter : ColumnAdapter<Instant, Long> {
  override fun decode(databaseValue: Long): Instant = Instant.ofEpochMilli(databaseValue)
  override fun encode(value: Instant): Long = value.toEpochMilli()
}
