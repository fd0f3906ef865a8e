/*
 * Row type for special_date, a date range for one service point that can mark it closed or give
 * other open and close times. Its Adapter carries the converters that store startDate and endDate
 * as Long columns.
 */
package com.zendeno.servicepointdb

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class Special_date(
  val servicePointId: String,
  val countryCode: String,
  val holidayName: String?,
  val isClosed: Boolean,
  val startDate: Instant,
  val endDate: Instant,
  val openTime: String?,
  val closeTime: String?
) {
  override fun toString(): String = """
  |Special_date [
  |  servicePointId: $servicePointId
  |  countryCode: $countryCode
  |  holidayName: $holidayName
  |  isClosed: $isClosed
  |  startDate: $startDate
  |  endDate: $endDate
  |  openTime: $openTime
  |  closeTime: $closeTime
  |]
  """.trimMargin()

  /**
   * Each date column takes its own converter instance, so the two columns are converted
   * independently.
   */
  class Adapter(
    val startDateAdapter: ColumnAdapter<Instant, Long>,
    val endDateAdapter: ColumnAdapter<Instant, Long>
  )
}
