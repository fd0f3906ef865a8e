/*
 * Looks up the details shown with a door code for one shipment item. The consignor name comes from
 * the tracking database in two steps: first item to shipment id, then shipment to consignor. The
 * service point street line comes from the location repository's stored delivery point.
 */
package com.zendeno.repositories

import com.zendeno.data.ItemId
import com.zendeno.location.LocationRepository
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.tracking.doorcode.DoorCodeRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DoorCodeRepositoryImpl @Inject constructor(
    private val locationRepository: LocationRepository,
    private val trackingDatabase: TrackingDatabase,
) : DoorCodeRepository {

    override suspend fun getConsignor(itemId: ItemId): String? {
        val shipmentId = trackingDatabase.shipmentItemQueries.selectShipmentIdForItemId(itemId).executeAsOneOrNull()
        // The result is null when the item has no shipment id or the shipment has no consignor
        // row. SQLDelight's executeAsOneOrNull returns null for zero rows and throws for more than
        // one.
        return shipmentId?.let { trackingDatabase.shipmentQueries.selectConsignorName(it).executeAsOneOrNull()?.consignorName }
    }

    override suspend fun getServicePointStreetAddress(itemId: ItemId): String? {
        return locationRepository.getItemDeliveryServicePointFromDb(itemId.id)?.address?.streetLine
    }
}
