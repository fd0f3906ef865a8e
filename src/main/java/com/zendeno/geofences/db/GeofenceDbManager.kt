package com.zendeno.geofences.db

import com.zendeno.dagger.IoDispatcher
import com.zendeno.devicedb.DeviceDatabase
import com.zendeno.devicedb.Geofence
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** The tracking a geofence was set up for. */
data class GeofenceTracking(val shipmentId: String, val itemId: String)

enum class GeofenceStatus(val isEnabled: Boolean) {
    Enabled(true),
    Muted(false),
}

/** A geofence around the distribution point where an item of a tracking waits. */
data class PersistedGeofence(
    val tracking: GeofenceTracking,
    val distributionPointId: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double,
    val status: GeofenceStatus,
)

/**
 * The geofences kept in the device database (one per item); every call runs on the IO dispatcher.
 */
@Singleton
class GeofenceDbManager @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val deviceDatabase: DeviceDatabase,
) {
    suspend fun getAll(): List<PersistedGeofence> = withContext(ioDispatcher) {
        deviceDatabase.geofenceQueries.selectAll().executeAsList().map { it.toPersistedGeofence() }
    }

    /**
     * The id of the item's geofence (its item id), or null when the item has none.
     */
    suspend fun getGeofenceIdForItem(itemId: String): String? = withContext(ioDispatcher) {
        deviceDatabase.geofenceQueries.selectForItemId(itemId).executeAsOneOrNull()?.itemId
    }

    /**
     * Replaces all stored geofences with [geofences] in one transaction.
     */
    suspend fun replaceAll(geofences: List<PersistedGeofence>) = withContext(ioDispatcher) {
        deviceDatabase.transaction {
            deviceDatabase.geofenceQueries.deleteAll()
            geofences.forEach {
                deviceDatabase.geofenceQueries.insertGeofence(
                    Geofence(
                        itemId = it.tracking.itemId,
                        shipmentId = it.tracking.shipmentId,
                        distributionPointId = it.distributionPointId,
                        countryCode = it.countryCode,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        status = it.status.name,
                    )
                )
            }
        }
    }

    suspend fun deleteAll() = withContext(ioDispatcher) {
        deviceDatabase.geofenceQueries.deleteAll()
    }

    private fun Geofence.toPersistedGeofence() = PersistedGeofence(
        tracking = GeofenceTracking(shipmentId = shipmentId, itemId = itemId),
        distributionPointId = distributionPointId,
        countryCode = countryCode,
        latitude = latitude,
        longitude = longitude,
        status = GeofenceStatus.valueOf(status),
    )
}
