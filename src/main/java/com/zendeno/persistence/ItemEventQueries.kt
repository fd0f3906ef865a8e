/*
 * Declares the query surface for stored shipment tracking events as a SQLDelight Transacter, so
 * calls can be grouped in one transaction. Events are written one row at a time and read back per
 * item as lazy Query objects. They are removed per shipment, per search string or all at once.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface ItemEventQueries : Transacter {
  fun insertEvent(
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: Instant,
    eventCode: String,
    status: String?,
    eventDescription: String?,
    locationName: String?,
    locationId: String?,
    locationCity: String?,
    locationCountryCode: String?,
    locationType: String?
  )

  fun deleteEvent(shipmentId: ShipmentId)

  fun <T : Any> selectEventsForItemId(itemId: ItemId, mapper: (id: Long, itemId: ItemId, shipmentId: ShipmentId, eventTime: Instant, eventCode: String, status: String?, eventDescription: String?, locationName: String?, locationId: String?, locationCity: String?, locationCountryCode: String?, locationType: String?) -> T): Query<T>

  fun selectEventsForItemId(itemId: ItemId): Query<ItemEvent>

  /**
   * The mapper gets the raw nullable Long rather than an Instant, so callers convert it and handle
   * null themselves.
   */
  fun <T : Any> selectLatestDeliveredEventTime(shipmentId: ShipmentId, mapper: (eventTime: Long?) -> T): Query<T>

  fun selectLatestDeliveredEventTime(shipmentId: ShipmentId): Query<SelectLatestDeliveredEventTime>

  fun deleteAll()

  fun deleteEventForSearchString(searchString: String)
}
