/*
 * Row type of the service_point table, filled by mapServicePoint for both SELECT * queries.
 * isOptionalServicePoint reads as true only when the stored value is exactly 1; any other value
 * reads as false.
 */
package com.zendeno.servicepointdb

import com.melsanor.servicepointdb.PersistedLocated
import com.squareup.sqldelight.ColumnAdapter

/**
 * One service point per servicePointId and countryCode; typeId, groupTypeId and boxTypeId are
 * stored as INTEGER and read back as Int, isOptionalServicePoint as 0 or 1.
 */
data class Service_point(
  val servicePointId: String,
  val countryCode: String,
  val name: String,
  val latitude: Double,
  val longitude: Double,
  val streetName: String,
  val streetNumber: String?,
  val postalCode: String,
  val city: String,
  val typeId: Int,
  val groupTypeId: Int,
  val boxTypeId: Int?,
  val locationDetail: String?,
  val isOptionalServicePoint: Boolean,
  val located: PersistedLocated?
) {
  override fun toString(): String = """
  |Service_point [
  |  servicePointId: $servicePointId
  |  countryCode: $countryCode
  |  name: $name
  |  latitude: $latitude
  |  longitude: $longitude
  |  streetName: $streetName
  |  streetNumber: $streetNumber
  |  postalCode: $postalCode
  |  city: $city
  |  typeId: $typeId
  |  groupTypeId: $groupTypeId
  |  boxTypeId: $boxTypeId
  |  locationDetail: $locationDetail
  |  isOptionalServicePoint: $isOptionalServicePoint
  |  located: $located
  |]
  """.trimMargin()

  /**
   * Only located needs an adapter. It is stored as a nullable INTEGER, and a null skips the
   * adapter in both directions, so encode and decode never receive null.
   */
  class Adapter(
    val locatedAdapter: ColumnAdapter<PersistedLocated, Long>
  )
}
