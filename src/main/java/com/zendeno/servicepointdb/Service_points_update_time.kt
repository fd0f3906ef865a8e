/*
 * Row type for the single-row table recording when service points were last updated, with an
 * Adapter bundle holding the Instant-to-Long column converter.
 */
package com.zendeno.servicepointdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class Service_points_update_time(
  val singletonId: Long,
  val time: Instant
) {
  override fun toString(): String = """
  |Service_points_update_time [
  |  singletonId: $singletonId
  |  time: $time
  |]
  """.trimMargin()

  class Adapter(
    val timeAdapter: ColumnAdapter<Instant, Long>
  )
}
