/*
 * Reads and writes per-shipment Flex credentials in the tracking database: shipment info, a stored
 * IAM token and a P token. Suspend methods run their query on the IO dispatcher. The non-suspend
 * methods run on the caller's thread, so calling them from the main thread blocks it.
 */
package com.zendeno.repositories

import com.zendeno.data.ShipmentId
import com.zendeno.persistence.SelectFlexShipmentInfo
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class FlexCredentialsDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    suspend fun getFlexShipmentInfo(shipmentId: ShipmentId): SelectFlexShipmentInfo? =
        withContext(Dispatchers.IO) {
            database.shipmentQueries.selectFlexShipmentInfo(shipmentId).executeAsOneOrNull()
        }

    fun getFlexTokenSynchronously(shipmentId: ShipmentId): String? =
        database.flexIamTokenQueries.selectIamToken(shipmentId).executeAsOneOrNull()

    fun getPTokenAsIamToken(shipmentId: ShipmentId): String? =
        database.flexPTokenQueries.selectPToken(shipmentId, shipmentId).executeAsOneOrNull()
            ?.let { "${it.shipmentId}${it.p.trim()}" }

    suspend fun hasPTokenForShipmentId(shipmentId: ShipmentId): Boolean =
        withContext(Dispatchers.IO) {
            // Runs the same query as getPTokenAsIamToken, so this returns true exactly when that
            // method would return non-null.
            database.flexPTokenQueries.selectPToken(shipmentId, shipmentId).executeAsOneOrNull() != null
        }

    suspend fun insertFlexPToken(id: ShipmentId, shipmentId: String, p: String): Unit =
        withContext(Dispatchers.IO) {
            database.flexPTokenQueries.insertPToken(id, shipmentId, ShipmentId(p))
        }

    suspend fun removeFlexTokenForShipmentId(shipmentId: ShipmentId): Unit =
        withContext(Dispatchers.IO) {
            database.flexIamTokenQueries.deleteIamToken(shipmentId)
        }

    fun setFlexTokenSynchronously(shipmentId: ShipmentId, flexAuthToken: String?) {
        // A null token deletes any stored token instead of storing null, so
        // getFlexTokenSynchronously then returns null.
        if (flexAuthToken == null) {
            database.flexIamTokenQueries.deleteIamToken(shipmentId)
        } else {
            database.flexIamTokenQueries.insertIamToken(shipmentId, flexAuthToken)
        }
    }
}
