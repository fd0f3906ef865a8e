package com.zendeno.servicepointdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * One open-close pair of a service point on a weekday; a day may have several rows.
 */
data class Opening_hour(
  val servicePointId: String,
  val countryCode: String,
  val openDay: DayOfWeek,
  val openTime: LocalTime,
  val closeTime: LocalTime
) {
  override fun toString(): String = """
  |Opening_hour [
  |  servicePointId: $servicePointId
  |  countryCode: $countryCode
  |  openDay: $openDay
  |  openTime: $openTime
  |  closeTime: $closeTime
  |]
  """.trimMargin()

  class Adapter(
    val openDayAdapter: ColumnAdapter<DayOfWeek, Long>,
    val openTimeAdapter: ColumnAdapter<LocalTime, String>,
    val closeTimeAdapter: ColumnAdapter<LocalTime, String>
  )
}
