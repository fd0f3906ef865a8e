/*
 * Rebuilds the geofences from the incoming trackings and persists them through GeofenceDbManager.
 * It then registers the enabled ones with the platform geofencing client, which delivers
 * transitions through one broadcast PendingIntent. sync, clear and reregister all go through that
 * same PendingIntent, and register always removes the earlier registrations before adding new
 * ones.
 */
package com.zendeno.geofences

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.zendeno.TrackingDirection
import com.zendeno.geofences.db.GeofenceDbManager
import com.zendeno.geofences.db.GeofenceStatus
import com.zendeno.geofences.db.GeofenceTracking
import com.zendeno.geofences.db.PersistedGeofence
import com.zendeno.location.LocationRepository
import com.zendeno.push.db.TrackingPushNotificationDbManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Keeps one geofence around each distribution point where an item of an incoming tracking waits,
 * stored in the device database and registered with the platform's geofencing client, whose
 * transitions reach TriggerGeofenceBroadcastReceiver.
 */
@Singleton
class GeofenceRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val geofenceDbManager: GeofenceDbManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
    private val locationRepository: LocationRepository,
) {
    /**
     * Each access fetches a client for the context; no client is held between calls.
     */
    private val geofencingClient get() = LocationServices.getGeofencingClient(context)

    /**
     * The request code and target intent are always the same, so every access matches the earlier
     * PendingIntent. That is why removeGeofences(pendingIntent) reaches geofences added by earlier
     * calls. The intent is mutable so the location service can attach the transition data.
     */
    private val pendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, TriggerGeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

    /**
     * Stores the geofences of the trackings as they are now (a muted item stays muted) and
     * registers them.
     */
    suspend fun sync() {
        // The muted item ids are read before the table is replaced, so an item that was muted
        // stays Muted after the rebuild.
        val mutedItemIds = geofenceDbManager.getAll()
            .filterNot { it.status.isEnabled }
            .map { it.tracking.itemId }
            .toSet()
        // Only trackings in the Incoming direction get geofences.
        val geofences = trackingPushNotificationDbManager.getActiveTrackingPushData()
            .filter { it.direction == TrackingDirection.Incoming }
            .flatMap { tracking ->
                val shipmentId = tracking.shipmentId.id
                // Items with no stored delivery service point, or with a point lacking
                // coordinates, are dropped by mapNotNull.
                trackingPushNotificationDbManager.getLinkedItemIds(shipmentId).mapNotNull { itemId ->
                    locationRepository.getItemDeliveryServicePointFromDb(itemId)
                        ?.takeIf { it.hasCoordinates }
                        ?.let { servicePoint ->
                            PersistedGeofence(
                                tracking = GeofenceTracking(shipmentId = shipmentId, itemId = itemId),
                                distributionPointId = servicePoint.servicePointId,
                                countryCode = servicePoint.address.countryCode,
                                latitude = servicePoint.coordinate.latitude,
                                longitude = servicePoint.coordinate.longitude,
                                status = if (itemId in mutedItemIds) GeofenceStatus.Muted else GeofenceStatus.Enabled,
                            )
                        }
                }
            }
        // Replacing the whole table also removes geofences of items that are no longer tracked.
        geofenceDbManager.replaceAll(geofences)
        register(geofences)
    }

    /**
     * Removes every geofence, from the platform and from the database.
     */
    suspend fun clear() {
        // removeGeofences returns a Task that is not awaited, so the database rows are deleted
        // without waiting for the platform removal to finish.
        geofencingClient.removeGeofences(pendingIntent)
        geofenceDbManager.deleteAll()
    }

    /**
     * Registers the stored geofences again, as the platform forgets them on reboot.
     */
    suspend fun reregister() {
        // Stored Muted rows are passed along too; register filters them out.
        register(geofenceDbManager.getAll())
    }

    /**
     * Removing first makes the registered set equal exactly the enabled points in the list, with
     * nothing left over from an earlier call.
     */
    private fun register(geofences: List<PersistedGeofence>) {
        geofencingClient.removeGeofences(pendingIntent)
        // Several items at the same point share one geofence. Example: items A (Muted) and B
        // (Enabled) both at point 123 in country NO give a single geofence for NO_123, because the
        // Muted row is filtered out first.
        val points = geofences
            .filter { it.status.isEnabled }
            .distinctBy { it.countryCode to it.distributionPointId }
        Timber.d("Registering %d geofences", points.size)
        // An empty list still leaves the earlier removal in effect, so nothing stays registered.
        if (points.isEmpty()) return
        // Only fine location is checked. Without it the earlier removal still stands and no
        // geofence is registered.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Timber.d("No location permission, geofences not registered")
            return
        }
        // INITIAL_TRIGGER_ENTER also fires right away for a region the device is already inside.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(
                points.map {
                    // The request id is built with GeofenceData, so GeofenceData.fromRequestId can
                    // split it back into country code and point id.
                    Geofence.Builder()
                        .setRequestId(GeofenceData(it.countryCode, it.distributionPointId).requestId)
                        .setCircularRegion(it.latitude, it.longitude, GEOFENCE_RADIUS_METERS)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build()
                }
            )
            .build()
        // A failed registration is only logged; nothing retries it.
        geofencingClient.addGeofences(request, pendingIntent)
            .addOnFailureListener { Timber.w(it, "Failed to register geofences") }
    }

    private companion object {
        /**
         * Radius of each circular region, in meters.
         */
        const val GEOFENCE_RADIUS_METERS = 200f
    }
}
