/*
 * Turns geofence-related work into proximity notifications, or mutes them for one item. A mute
 * intent cancels that item's notification and mutes its stored geofence. A geofencing event with
 * an error may enqueue a cleanup sync. On an enter transition, each triggering geofence's request
 * id becomes GeofenceData, and handleProximity matches the entered distribution point against the
 * first known delivery point of each stored shipment. It then syncs the shipment and notifies once
 * per matching item. Recently triggered points are kept in preferences with a timestamp so that
 * repeats can be suppressed.
 */
package com.zendeno.geofences

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.zendeno.TrackingDirection
import com.melsanor.apputils.appcompat.ui.resolveColorAttr
import com.zendeno.data.ShipmentId
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.dagger.ComponentProvider
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.geofences.db.GeofenceDbManager
import com.zendeno.geofences.worker.GeofenceSyncReason
import com.zendeno.geofences.worker.GeofenceSyncWorker
import com.zendeno.location.LocationRepository
import com.zendeno.location.DistributionPointType
import com.zendeno.push.db.TrackingPushNotificationDbManager
import com.zendeno.preferences.CommonPreferences
import com.zendeno.syncer.TrackingSyncer
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Handles geofencing events.
 *
 * When a geofenced distribution point is entered, checks if the distribution point is the same
 * as the one the tracking is currently on is at. If yes, displays a "proximity notification".
 */
class GeofenceJobIntentService : JobIntentService() {
    /**
     * The injected fields are filled in by onCreate, so reading any of them before onCreate has
     * run throws an uninitialized-property exception.
     */
    @Inject
    lateinit var geofenceDbManager: GeofenceDbManager

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var trackingPushNotificationDbManager: TrackingPushNotificationDbManager

    @Inject
    lateinit var preferences: GeofencePreferences

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var trackingSyncer: TrackingSyncer

    /**
     * The application context must implement ComponentProvider; otherwise the cast throws a
     * ClassCastException and injection never happens.
     */
    override fun onCreate() {
        super.onCreate()
        applicationContext.applicationContext
            .let { it as ComponentProvider }
            .getComponent(GeofenceServiceComponent::class.java)
            .inject(this)
    }

    override fun onHandleWork(intent: Intent) {
        Timber.d("Received geofence intent")

        // onHandleWork blocks until the work below has finished, so the job is reported finished
        // only after it completes.
        runBlocking {
            // fromIntent is called before the mute check, so it also runs for mute intents. Those
            // intents carry no geofencing data (fromIntent gives null for them), which is why the
            // mute branch has to come first in the when.
            val geofencingEvent = GeofencingEvent.fromIntent(intent)
            when {
                intent.action == "com.zendeno.MUTE_GEOFENCE_ACTION" -> {
                    // The item id extra is set by showProximityNotification on the mute action;
                    // the non-null assertion throws if a mute intent arrives without it.
                    val itemId = intent.getStringExtra("KEY_GEOFENCES_ITEM_ID")!!
                    muteGeofenceForItem(itemId)
                }
                geofencingEvent == null -> Timber.d("Geofence intent not handled: ${intent.action}")
                geofencingEvent.hasError() -> {
                    Timber.d("Geofence error: ${geofencingEvent.errorCode}")
                    // Only GEOFENCE_NOT_AVAILABLE enqueues the Clear sync; every other error code
                    // is logged and dropped.
                    if (geofencingEvent.errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                        Timber.d("User turned off location services; clearing saved geofence info")
                        GeofenceSyncWorker.enqueue(applicationContext, GeofenceSyncReason.Clear)
                    }
                }
                // Exit and dwell transitions fall through to the else branch. Triggering geofences
                // are handled one after another inside the same runBlocking, and a null list is
                // skipped.
                geofencingEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    geofencingEvent.triggeringGeofences
                        ?.forEach { handleProximity(GeofenceData.fromRequestId(it.requestId)) }
                }
                else -> {
                    Timber.d(
                        "Geofence intent not handled: ${intent.action}, ${geofencingEvent.errorCode}, ${geofencingEvent.geofenceTransition}, ${geofencingEvent.triggeringGeofences}"
                    )
                }
            }
        }
    }

    /**
     * The depot lookup is tried before the service point lookup, so an id stored as both resolves
     * as a depot. If neither lookup finds it, the method returns without notifying or recording
     * anything.
     */
    private suspend fun handleProximity(geofenceData: GeofenceData) {
        ErrorReporting.addCrumb("depot_origin", "geofence")
        // shouldNotify is true when a matching unexpired entry is stored, so this early return
        // suppresses repeats for the same point.
        if (geofenceData.shouldNotify()) {
            return
        }

        val distributionPoint = locationRepository.getServicePointFromDb(
            geofenceData.distributionPointId,
            geofenceData.countryCode,
            DistributionPointType.Depot
        )
            ?: locationRepository.getServicePointFromDb(
                geofenceData.distributionPointId,
                geofenceData.countryCode,
                DistributionPointType.ServicePoint
            )
            ?: return

        // Find all geofences
        val nearbyGeofences = geofenceDbManager.getAll()

        // Unique shipments
        val shipments = nearbyGeofences
            .groupBy { it.tracking.shipmentId }
            .values

        // First known distribution point of each shipment
        val distributionPoints = shipments
            .mapNotNull { shipment ->
                shipment
                    .mapNotNull { geofence ->
                        locationRepository.getItemDeliveryServicePointFromDb(geofence.tracking.itemId)
                            ?.let { distributionPoint -> geofence to distributionPoint }
                    }
                    .firstOrNull()
            }

        // Notify for shipments whose distribution point is the entered one and that are still there
        distributionPoints
            .filter { (geofence, distributionPointWithGeofence) ->
                geofence.status.isEnabled &&
                    distributionPointWithGeofence.servicePointId == distributionPoint.servicePointId &&
                    distributionPointWithGeofence.address.countryCode == distributionPoint.address.countryCode &&
                    isTrackingStillAtServicePoint(geofence.tracking.shipmentId)
            }
            .forEach { (geofence, _) ->
                val latitude = distributionPoint.coordinate.latitude.toFloat()
                // The coordinates are only used for the debug log below.
                val longitude = distributionPoint.coordinate.longitude.toFloat()
                val trackingItemId = geofence.tracking.itemId
                Timber.d("Entering geofence for item $trackingItemId at $latitude,$longitude")
                // The notification shows the entered point's name, or an empty name when it has
                // none, and its id and country code.
                showProximityNotification(
                    trackingItemId,
                    distributionPoint.name ?: "",
                    distributionPoint.servicePointId,
                    distributionPoint.address.countryCode
                )
                // Replace the stored entry for this geofence with an updated timestamp
                val updatedGeofenceData = geofenceData.copy(timestamp = org.threeten.bp.Instant.now().toEpochMilli())
                // Entries are keyed by country code plus distribution point id: the old one is
                // dropped and the refreshed one appended. For example, [A at 100, B at 200]
                // becomes [B at 200, A at 500] on entering A at 500. This runs once per notified
                // shipment, so each pass rewrites the same single entry.
                preferences.triggeredGeofences =
                    preferences.triggeredGeofences
                        .filterNot {
                            updatedGeofenceData.countryCode == it.countryCode &&
                                updatedGeofenceData.distributionPointId == it.distributionPointId
                        }
                        .plus(updatedGeofenceData)
                        .toList()
            }
    }

    /**
     * It returns false whenever throttling is disabled in common preferences, so every entry then
     * notifies.
     */
    private fun GeofenceData.shouldNotify(): Boolean {
        return when {
            commonPreferences.isGeofenceThrottlingDisabled() -> false
            // The match uses GeofenceData equality. If no entry matches, the safe call yields
            // null, and null == false is false, so the else branch returns false. A matching entry
            // that has expired also gives false.
            preferences.triggeredGeofences
                .firstOrNull { it == this }
                ?.isExpired == false -> true
            else -> false
        }
    }

    /**
     * The shipment is synced first so that the database lookup below sees fresh data. No sync
     * result is checked, so on failure the check runs against whatever is already stored. It
     * returns true if any linked item still has a delivery service point, and false for an empty
     * list.
     */
    private suspend fun isTrackingStillAtServicePoint(shipmentId: String): Boolean {
        // Sync the shipment before checking if it is still at the service point
        trackingSyncer.syncSingleShipmentIgnoreResult(ShipmentId(shipmentId), TrackingDirection.Incoming)

        // The linked item ids come from the push notification database, not from the geofence
        // table.
        val allLinkedItemIds = trackingPushNotificationDbManager.getLinkedItemIds(shipmentId)

        return allLinkedItemIds
            .any { locationRepository.getItemDeliveryServicePointFromDb(it) != null }
    }

    /**
     * The notification is cancelled before the database lookup. An item without a stored geofence
     * therefore still loses its notification but triggers no mute and no sync.
     */
    private suspend fun muteGeofenceForItem(itemId: String) {
        Timber.d("Muting proximity notification for tracking %s", itemId)

        // Clear notification
        with(getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
            // The tag and id must match the ones used in showProximityNotification, or the cancel
            // misses.
            cancel(itemId, 1337)
        }

        val geofence = geofenceDbManager.getGeofenceIdForItem(itemId) ?: return
        trackingPushNotificationDbManager.muteGeofence(geofence)
        GeofenceSyncWorker.enqueue(applicationContext)
    }

    private fun showProximityNotification(
        itemId: String,
        servicePointName: String,
        servicePointId: String,
        countryCode: String
    ) {
        val context = applicationContext

        // Return to app when tapping notification
        val notificationActionIntent = Intent("com.zendeno.NOTIFICATION_ACTION").apply {
            // Restricting the intent to the app's own package keeps the implicit action from
            // resolving to another app.
            setPackage(context.getString(R.string.one_app_application_id))
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("KEY_GEOFENCES_ITEM_ID", itemId)
        }
        // The request code is derived from the item id, so each item keeps its own PendingIntent
        // and FLAG_UPDATE_CURRENT only refreshes the extras for the same item.
        val notificationActionPendingIntent = PendingIntent.getActivity(
            context,
            itemId.hashCode(),
            notificationActionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Mute geofence notification for this item
        val muteProximityNotificationIntent = Intent(
            context,
            TriggerGeofenceBroadcastReceiver::class.java
        ).apply {
            action = "com.zendeno.MUTE_GEOFENCE_ACTION"
            putExtra("KEY_GEOFENCES_ITEM_ID", itemId)
        }
        // The request code is derived from the item id, so each notification's mute action keeps
        // its own item id extra.
        val muteProximityNotificationPendingIntent = PendingIntent.getBroadcast(
            context,
            itemId.hashCode(),
            muteProximityNotificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        // requireNotNull throws IllegalArgumentException if the system returns no notification
        // service.
        val notificationManager = requireNotNull(context.getSystemService(NOTIFICATION_SERVICE)) as NotificationManager
        // Register notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not add a second one,
            // so calling this on every notification is harmless.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.notification_id_geofence),
                    getString(R.string.notification_channel_name_geofence),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }

        // The body string is expected to hold one format placeholder for the service point name.
        val message = String.format(
            context.getString(R.string.proximity_notification_body),
            servicePointName
        )

        // The channel id must be the same string registered above, or on Android O and later the
        // notification is not shown.
        val notificationBuilder = NotificationCompat.Builder(context, getString(R.string.notification_id_geofence))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.proximity_notification_title))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(notificationActionPendingIntent)
            .setAutoCancel(true)
            .setColor(context.resolveColorAttr(R.attr.colorAccent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .addAction(R.drawable.icon_24_bell_muted, context.getString(R.string.dismiss), muteProximityNotificationPendingIntent)
            .build()

        // Tag itemId with id 1337 gives one notification per item. A later notify for the same
        // item replaces it, and muteGeofenceForItem cancels it with the same pair.
        notificationManager.notify(itemId, 1337, notificationBuilder)

        // The event label joins the service point id and country code with an underscore, e.g. 42
        // and FI give "42_FI".
        TrackingAnalytics.trackEvent("TRACKING_NOTIFICATION_GEOFENCE_SENT", "distribution_point", "${servicePointId}_$countryCode")
        Timber.d("Sent geofence notification")
    }

    companion object {
        /**
         * JobIntentService requires the same job id for all work enqueued to this class, so 1336
         * has to stay constant.
         */
        fun enqueue(context: Context, intent: Intent) {
            enqueueWork(context, GeofenceJobIntentService::class.java, 1336, intent)
        }
    }
}
