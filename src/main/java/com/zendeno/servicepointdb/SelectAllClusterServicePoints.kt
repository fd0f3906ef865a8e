package com.zendeno.servicepointdb

import com.melsanor.servicepointdb.PersistedLocated
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * One row per service point and opening hour of the asked weekday; the drop-off and opening-hour
 * columns come from LEFT JOINs and are null when the point has no row for that day.
 */
data class SelectAllClusterServicePoints(
  val servicePointId: String,
  val countryCode: String,
  val name: String,
  val latitude: Double,
  val longitude: Double,
  val postalCode: String,
  val city: String,
  val streetName: String,
  val streetNumber: String?,
  val typeId: Int,
  val groupTypeId: Int,
  val boxTypeId: Int?,
  val isOptionalServicePoint: Boolean,
  val dotLatestTime: LocalTime?,
  val openDay: DayOfWeek?,
  val openTime: LocalTime?,
  val closeTime: LocalTime?,
  val located: PersistedLocated?
) {
  override fun toString(): String = """
  |SelectAllClusterServicePoints [
  |  servicePointId: $servicePointId
  |  countryCode: $countryCode
  |  name: $name
  |  latitude: $latitude
  |  longitude: $longitude
  |  postalCode: $postalCode
  |  city: $city
  |  streetName: $streetName
  |  streetNumber: $streetNumber
  |  typeId: $typeId
  |  groupTypeId: $groupTypeId
  |  boxTypeId: $boxTypeId
  |  isOptionalServicePoint: $isOptionalServicePoint
  |  dotLatestTime: $dotLatestTime
  |  openDay: $openDay
  |  openTime: $openTime
  |  closeTime: $closeTime
  |  located: $located
  |]
  """.trimMargin()
}
