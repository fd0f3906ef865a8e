/*
 * Wraps tracking-database queries on shipments, tokens and SysaLor rows. The suspend methods
 * switch to the IO dispatcher. getSysaLor and formatShipmentLabel are not suspend functions and
 * run on the caller's thread.
 */
package tracking2

import app.delivery2.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SysaLorDbRepository(
    private val database: AppDatabase
) {
    suspend fun findShipment(shipmentId: String) =
        withContext(Dispatchers.IO) {
            database.parcelQueries.selectParcel(shipmentId).e()
        }

    fun getSysaLor(shipmentId: String): String? {
        val sysaLor = database.sysaLorQueries.selectSysaLor(shipmentId).e()
        return sysaLor
    }

    /**
     * Joins the stored shipment id and the trimmed token with no separator. For example, "AB12"
     * with token " 9X " gives "AB129X". Returns null when no token row exists.
     */
    fun formatShipmentLabel(shipmentId: String): String? {
        val data = database.shipmentTokenQueries.selectToken(shipmentId, shipmentId).e()
        val previewShipmentId: String? = if (data != null) {
            String.format("%s%s", data.shipmentId, data.token.trim())
        } else {
            null
        }
        return previewShipmentId
    }

    /**
     * Ownership means a token row exists, using the same query, with the id passed twice, that
     * formatShipmentLabel uses.
     */
    suspend fun isShipmentOwned(shipmentId: String) = withContext(Dispatchers.IO) {
        database.shipmentTokenQueries.selectToken(shipmentId, shipmentId).e() != null
    }

    suspend fun insertShipmentRecord(shipmentId: String, zipCode: String, locationId: String) = withContext(Dispatchers.IO) {
            database.shipmentTokenQueries.insert(shipmentId, zipCode, locationId)
        }

    /**
     * Deletes SysaLor rows by location id, not by shipment id.
     */
    suspend fun removeLocation(locationId: String) = withContext(Dispatchers.IO) {
        database.sysaLorQueries.deleteByLocationId(locationId)
    }
}
