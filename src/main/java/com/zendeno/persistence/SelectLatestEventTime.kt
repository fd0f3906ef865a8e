/*
 * Pairs a ShipmentId with a nullable Long latestEventTime and an Instant dateAdded.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

data class SelectLatestEventTime(
  val shipmentId: ShipmentId,
  val latestEventTime: Long?,
  val dateAdded: Instant
) {
  /**
   * trimMargin cuts everything up to each pipe and drops the blank first and last lines, so the
   * output starts with the class name.
   */
  override fun toString(): String = """
  |SelectLatestEventTime [
  |  shipmentId: $shipmentId
  |  latestEventTime: $latestEventTime
  |  dateAdded: $dateAdded
  |]
  """.trimMargin()
}
