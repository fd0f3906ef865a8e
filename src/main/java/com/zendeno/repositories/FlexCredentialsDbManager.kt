package com.zendeno.repositories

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
    suspend fun getFlexShipmentInfo(shipmentId: String): SelectFlexShipmentInfo? =
        withContext(Dispatchers.IO) {
            database.shipmentQueries.selectFlexShipmentInfo(shipmentId).executeAsOneOrNull()
        }

    /**
     * Runs on the caller's thread, unlike the suspend functions here, which move their queries to
     * Dispatchers.IO.
     */
    fun getFlexTokenSynchronously(shipmentId: String): String? =
        database.flexIamTokenQueries.selectIamToken(shipmentId).executeAsOneOrNull()

    /**
     * Builds the token as the shipment id followed by the trimmed p; shipmentId "S1" and p " ab "
     * give "S1ab".
     */
    fun getPTokenAsIamToken(shipmentId: String): String? =
        database.flexPTokenQueries.selectPToken(shipmentId, shipmentId).executeAsOneOrNull()
            ?.let { "${it.shipmentId}${it.p.trim()}" }

    /**
     * Same lookup as getPTokenAsIamToken, so true exactly when that returns non-null.
     */
    suspend fun hasPTokenForShipmentId(shipmentId: String): Boolean =
        withContext(Dispatchers.IO) {
            database.flexPTokenQueries.selectPToken(shipmentId, shipmentId).executeAsOneOrNull() != null
        }

    suspend fun insertFlexPToken(id: String, shipmentId: String, p: String): Unit =
        withContext(Dispatchers.IO) {
            database.flexPTokenQueries.insertPToken(id, shipmentId, p)
        }

    suspend fun removeFlexTokenForShipmentId(shipmentId: String): Unit =
        withContext(Dispatchers.IO) {
            database.flexIamTokenQueries.deleteIamToken(shipmentId)
        }

    /**
     * A null token deletes the stored one instead of inserting.
     */
    fun setFlexTokenSynchronously(shipmentId: String, flexAuthToken: String?) {
        if (flexAuthToken == null) {
            database.flexIamTokenQueries.deleteIamToken(shipmentId)
        } else {
            database.flexIamTokenQueries.insertIamToken(shipmentId, flexAuthToken)
        }
    }
}
