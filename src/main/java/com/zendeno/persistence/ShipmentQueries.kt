/*
 * Stores and reads shipment-level rows keyed by ShipmentId: a search string, status text, sender
 * and recipient names and addresses, arrival times, delivery type and contact flags. One insert
 * writes a whole row, while the selects return narrow projections, each as a Query whose mapper
 * overload passes the columns to caller code. Some selects return columns that insertShipment
 * never writes, such as statusHeader, direction and itemId, so they read other stored data
 * alongside the shipment row. Deletes go by shipment id, by search string or all at once.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface ShipmentQueries : Transacter {
  public fun selectShipmentIds(): Query<ShipmentId>

  public fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String>

  public fun deleteShipmentForSearchString(searchString: String)

  public fun deleteShipment(shipmentId: ShipmentId)

  /**
   * Only shipmentId, searchString and the Boolean flags are required. For the consignee's contact
   * details, only Booleans saying whether a phone number and an email exist are passed, never the
   * values.
   */
  public fun insertShipment(
    shipmentId: ShipmentId,
    searchString: String,
    status: String?,
    statusBody: String?,
    serviceCode: String?,
    serviceName: String?,
    estimatedTimeOfArrival: Instant?,
    publicTimeOfArrival: Instant?,
    consignorName: String?,
    consignorCity: String?,
    consignorPostalCode: String?,
    consignorCountryCode: String?,
    consigneeName: String?,
    consigneeCity: String?,
    consigneePostalCode: String?,
    consigneeCountryCode: String?,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    destinationServicePointName: String?,
    deliveryType: DeliveryType?,
    isEligibleForHomeDeliverySysaLor: Boolean,
    cuReference: String?,
    retailReference: String?
  )

  public fun selectStatus(shipmentId: ShipmentId): Query<SelectStatus>

  public fun <T : Any> selectStatus(shipmentId: ShipmentId, mapper: (status: String?) -> T): Query<T>

  public fun selectConsigneeCountryCodeForShipmentId(shipmentId: ShipmentId): Query<SelectConsigneeCountryCodeForShipmentId>

  public fun <T : Any> selectConsigneeCountryCodeForShipmentId(shipmentId: ShipmentId, mapper: (consigneeCountryCode: String?) -> T): Query<T>

  /**
   * Takes a collection of ids and yields one nullable country code per result row without the
   * shipment id, so this query alone cannot match results back to the inputs.
   */
  public fun selectConsigneeCountryCodeForShipmentIds(shipmentId: Collection<ShipmentId>): Query<SelectConsigneeCountryCodeForShipmentIds>

  public fun <T : Any> selectConsigneeCountryCodeForShipmentIds(shipmentId: Collection<ShipmentId>, mapper: (consigneeCountryCode: String?) -> T): Query<T>

  public fun selectLatestEventTime(): Query<SelectLatestEventTime>

  /**
   * timestamp arrives as a raw Long while estimatedTimeOfArrival is adapted to Instant, so the two
   * times use different types.
   */
  public fun <T : Any> selectLatestEventTime(mapper: (
    shipmentId: ShipmentId,
    timestamp: Long,
    estimatedTimeOfArrival: Instant?
  ) -> T): Query<T>

  public fun selectSenderNameForShipmentId(shipmentId: ShipmentId): Query<SelectSenderNameForShipmentId>

  public fun <T : Any> selectSenderNameForShipmentId(shipmentId: ShipmentId, mapper: (consignorName: String?) -> T): Query<T>

  public fun selectSenderNameForItemId(itemId: ItemId): Query<SelectSenderNameForItemId>

  public fun <T : Any> selectSenderNameForItemId(itemId: ItemId, mapper: (consignorName: String?) -> T): Query<T>

  public fun selectShipmentIdForSearchString(searchString: String): Query<ShipmentId>

  public fun selectShipmentAddedData(shipmentId: ShipmentId): Query<SelectShipmentAddedData>

  /**
   * direction and itemId are not written by insertShipment and are nullable here, so callers must
   * handle a result that lacks them.
   */
  public fun <T : Any> selectShipmentAddedData(shipmentId: ShipmentId, mapper: (
    consigneeName: String?,
    consigneeCountryCode: String?,
    destinationServicePointName: String?,
    direction: TrackingDirection?,
    itemId: ItemId?
  ) -> T): Query<T>

  public fun selectIncomingPostalCodes(): Query<SelectIncomingPostalCodes>

  public fun <T : Any> selectIncomingPostalCodes(mapper: (consigneePostalCode: String?) -> T): Query<T>

  public fun selectShipmentAndTrackingName(shipmentId: ShipmentId): Query<SelectShipmentAndTrackingName>

  /**
   * consignmentId is typed ShipmentId. estimatedTimeOfArrival, publicTimeOfArrival and
   * deliveryType arrive as String rather than the Instant and DeliveryType that insertShipment
   * takes.
   */
  public fun <T : Any> selectShipmentAndTrackingName(shipmentId: ShipmentId, mapper: (
    cuReference: String?,
    consignmentId: ShipmentId,
    searchString: String,
    status: String?,
    statusHeader: String?,
    statusBody: String?,
    estimatedTimeOfArrival: String?,
    publicTimeOfArrival: String?,
    consigneeCity: String?,
    destinationServicePointName: String?,
    deliveryType: String?
  ) -> T): Query<T>

  public fun deleteAll()

  public fun selectStubShipments(): Query<ShipmentId>

  public fun selectFlexShipmentInfo(shipmentId: ShipmentId): Query<SelectFlexShipmentInfo>

  /**
   * estimatedTimeOfArrival is a non-null String here, although insertShipment accepts null for it.
   */
  public fun <T : Any> selectFlexShipmentInfo(shipmentId: ShipmentId, mapper: (
    status: String?,
    consigneeCountryCode: String?,
    estimatedTimeOfArrival: String,
    destinationServicePointName: String?,
    consignorPostalCode: String?,
    consigneePostalCode: String?
  ) -> T): Query<T>

  public fun selectRecipientNamesForShipmentId(shipmentId: ShipmentId): Query<SelectRecipientNamesForShipmentId>

  public fun <T : Any> selectRecipientNamesForShipmentId(shipmentId: ShipmentId, mapper: (
    consigneeName: String?,
    consigneeCity: String?,
    consigneePostalCode: String?
  ) -> T): Query<T>

  public fun selectConsignorName(shipmentId: ShipmentId): Query<SelectConsignorName>

  public fun <T : Any> selectConsignorName(shipmentId: ShipmentId, mapper: (consignorName: String?) -> T): Query<T>

  public fun selectConsigneePhoneNumberExists(shipmentId: ShipmentId): Query<Boolean>

  public fun selectConsigneeEmailExists(shipmentId: ShipmentId): Query<Boolean>
}
