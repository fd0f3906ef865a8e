/*
 * Returns the owned shipment ids from the parcel store's cache, after checking that it is off the
 * main thread.
 */
package tracking2

import parcels.ParcelStore
import threading.ensureNotOnMainThread

class ShipmentOwnershipStore(
    private val shipmentOwnershipDbManager: ParcelStore,
) {

    fun getOwnedShipments(): List<String> {
        ensureNotOnMainThread()
        return shipmentOwnershipDbManager.cachedShipments
    }
}
