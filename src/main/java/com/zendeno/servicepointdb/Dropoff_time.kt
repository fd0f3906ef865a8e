/*
 * Row type of the dropoff_time table, built from cursor columns by ServicePointDropOffTimeQueries.
 */
package com.zendeno.servicepointdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * The latest drop-off time of a service point on one weekday.
 */
data class Dropoff_time(
  val servicePointId: String,
  val countryCode: String,
  val weekday: DayOfWeek,
  val latestTime: LocalTime
) {
  override fun toString(): String = """
  |Dropoff_time [
  |  servicePointId: $servicePointId
  |  countryCode: $countryCode
  |  weekday: $weekday
  |  latestTime: $latestTime
  |]
  """.trimMargin()

  /**
   * Converts weekday to a Long and latestTime to a String on every write and read; the cluster
   * query also uses it to bind its weekday and decode dotLatestTime.
   */
  class Adapter(
    val weekdayAdapter: ColumnAdapter<DayOfWeek, Long>,
    val latestTimeAdapter: ColumnAdapter<LocalTime, String>
  )
}
