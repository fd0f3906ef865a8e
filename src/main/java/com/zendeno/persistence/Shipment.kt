/*
 * Holds one stored shipment row: tracking status, sender and receiver details, arrival times and
 * references. Columns that may be absent are nullable. The nested Adapter groups the SQLDelight
 * ColumnAdapters for the columns whose Kotlin types are not plain String or Long, converting them
 * to and from those stored forms.
 */
package com.zendeno.persistence

import com.zendeno.data.DeliveryType
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

/**
 * Only shipmentId, searchString and the three Boolean flags are non-null, so every other field
 * must be null-checked. Being a data class, equals, hashCode and copy cover all 23 properties.
 */
data class Shipment(
    val shipmentId: ShipmentId,
    val searchString: String,
    val status: String?,
    val statusBody: String?,
    val serviceCode: String?,
    val serviceName: String?,
    val estimatedTimeOfArrival: Instant?,
    val publicTimeOfArrival: Instant?,
    val consignorName: String?,
    val consignorCity: String?,
    val consignorPostalCode: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeCity: String?,
    val consigneePostalCode: String?,
    val consigneeCountryCode: String?,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val destinationServicePointName: String?,
    val deliveryType: DeliveryType?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val cuReference: String?,
    val retailReference: String?,
) {
    /**
     * trimMargin strips everything up to each '|' and drops the blank first and last lines, so
     * output starts at "Shipment [" with one field per line; null fields print as "null".
     */
    override fun toString(): String = """
  |Shipment [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |  status: $status
  |  statusBody: $statusBody
  |  serviceCode: $serviceCode
  |  serviceName: $serviceName
  |  estimatedTimeOfArrival: $estimatedTimeOfArrival
  |  publicTimeOfArrival: $publicTimeOfArrival
  |  consignorName: $consignorName
  |  consignorCity: $consignorCity
  |  consignorPostalCode: $consignorPostalCode
  |  consignorCountryCode: $consignorCountryCode
  |  consigneeName: $consigneeName
  |  consigneeCity: $consigneeCity
  |  consigneePostalCode: $consigneePostalCode
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeEmailExists: $consigneeEmailExists
  |  destinationServicePointName: $destinationServicePointName
  |  deliveryType: $deliveryType
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  cuReference: $cuReference
  |  retailReference: $retailReference
  |]
  """.trimMargin()

    /**
     * Each ColumnAdapter maps one column type to its stored form. Keeping separate Instant-to-Long
     * adapters lets the two arrival-time columns be converted independently.
     */
    class Adapter(
        val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
        val estimatedTimeOfArrivalAdapter: ColumnAdapter<Instant, Long>,
        val publicTimeOfArrivalAdapter: ColumnAdapter<Instant, Long>,
        val deliveryTypeAdapter: ColumnAdapter<DeliveryType, String>,
    )
}
