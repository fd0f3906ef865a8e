/*
 * Supplies display labels for a shipment: a consignor name read from the tracking database, and a
 * street line taken from the shipment's refreshed service point. Each lookup returns null as soon
 * as a step finds nothing.
 */
package tracking2

import app.delivery2.AppDatabase
import app.location.PickupLocationRepository
import doorcode.LocationLabelProvider

class ShipmentLocationLookup(
    private val locationRepository: PickupLocationRepository,
    private val trackingDatabase: AppDatabase
) : LocationLabelProvider {

    override suspend fun findShipmentName(shipmentId: String): String? {
        var shipmentName: String? = null
        // The name needs two queries. The shipment id row is read first, and its value keys the
        // consignor-name query.
        val id = trackingDatabase.shipmentIdQueries.selectShipmentId(shipmentId).e()
        val value = id?.value
        if (value != null) {
            val name = trackingDatabase.parcelQueries.selectConsignorName(value).e()
            if (name != null) {
                shipmentName = name.consignorName
            }
        }
        return shipmentName
    }

    override suspend fun findLocationLabel(shipmentId: String): String? {
        var locationString: String? = null
        // A null service point or null address both leave the label null. Otherwise the label is
        // just the street line.
        val selectPickupLocation = locationRepository.refreshServicePoint(shipmentId)
        if (selectPickupLocation != null) {
            val address = selectPickupLocation.address
            if (address != null) {
                locationString = address.streetLine
            }
        }
        return locationString
    }

}
