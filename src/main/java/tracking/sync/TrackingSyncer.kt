/*
 * Coordinates shipment syncing. performSync refreshes delegates and uploads up to 200 recent local
 * trackings. If the encrypted sync flag is off, it syncs the non-stale stored shipments directly;
 * if it is on, it awaits the backend sync result. Either way it then refreshes instructions, marks
 * a push sync pending, enqueues the push worker and records the sync time. syncShipments runs that
 * flow on the application scope only when the flag is on. refreshShipment syncs a single shipment,
 * looking up its direction from the database.
 */
package tracking.sync

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import android.content.Context
import android.os.SystemClock
import app.analytics2.ProfileAnalytics
import app.analytics2.TrackingAnalytics
import app.bff.BffRepository
import app.cache.ParcelSyncManager
import app.di.Direction
import app.dispatch.ApiResult
import app.dispatch.combineResults
import app.perf.PerformanceTrace
import app.preferences.OrderService
import app.sybetra.SybeTraRepository
import app.settings3.SettingsStore
import app.tracking3.ShipmentMapper
import app.tracking.sync.TrackingSyncRepository
import app.tracking.sync.TrackingSyncerDbManager
import com.zendeno.data.ShipmentId
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import com.zendeno.push.worker.PushNotificationSyncWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import repository.ShipmentIdWithDirection
import repository.ShipmentSyncRepository

class TrackingSyncer(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val preferencesRepository: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bffRepository: BffRepository,
    private val commonPreferences: SettingsStore,
    private val trackingSyncerDbManager: TrackingSyncerDbManager,
    private val iamDelegateRepository: RegisterDelegateRepository,
    private val getParcelsRepository: ParcelSyncManager,
    private val sybeTraRepository: SybeTraRepository,
    private val trackingSyncerRepository: TrackingSyncRepository,
) : ShipmentSyncRepository {
    override suspend fun refreshShipment(shipmentId: ShipmentId) {
        syncShipment(shipmentId)
    }

    /**
     * Clears by overwriting the stored last-sync time with -1, the same field performSync sets to
     * wall-clock millis after each sync.
     */
    override fun clearCache() {
        commonPreferences.setLastSyncTime(-1)
    }

    override fun syncShipments(
        delegateOrigin: ProfileAnalytics.ScreenOrigin,
        force: Boolean,
    ) {
        // Fire-and-forget: the caller returns before the flag is read, the work outlives the
        // caller, and nothing runs when the flag is false.
        applicationScope.launch {
            val syncingEnabled = encryptedPreferencesRepository.isSyncEnabled()

            if (syncingEnabled) {
                refreshShipments(delegateOrigin, force)
            }
        }
    }

    override suspend fun loadShipments() {
        // Ownerships are cleared first, then a full refresh runs with refreshShipments' default
        // arguments.
        bffRepository.clearShipmentOwnerships()
        refreshShipments()
    }

    override suspend fun refreshShipments(
        delegateOrigin: ProfileAnalytics.ScreenOrigin,
        force: Boolean,
    ) {
        performSync(delegateOrigin, force)
    }

    private suspend fun syncShipment(shipmentId: ShipmentId): ApiResult<*> {
        sybeTraRepository.refreshInstructions()

        // Direction comes from the stored grouped shipments; an id not found there falls back to
        // Incoming.
        val direction =
            trackingSyncerDbManager.loadShipmentsGrouped()
                .find { it.shipmentId == shipmentId }?.direction
                ?: Direction.Incoming

        // Single-element request, so the combined success value's first element is this shipment.
        val trackingSyncerResult = trackingSyncerRepository.syncShipments(
            listOf(ShipmentIdWithDirection(shipmentId, direction)),
        ).combineResults()

        // On failure the result is returned unchanged and no push worker is enqueued.
        if (trackingSyncerResult !is ApiResult.Success) {
            return trackingSyncerResult
        }
        val shipment = trackingSyncerResult.value.first()

        PushNotificationSyncWorker.enqueue(context)
        return ApiResult.Success(shipment)
    }

    private suspend fun fetchEncryptedPreferences(): Boolean {
        return encryptedPreferencesRepository.isSyncEnabled()
    }

    suspend fun performSync(
        delegateOrigin: ProfileAnalytics.ScreenOrigin,
        force: Boolean = false,
    ): ApiResult<*> {
        // Monotonic clock, so the logged duration is unaffected by wall-clock changes.
        val now = SystemClock.elapsedRealtime()

        val trace = PerformanceTrace("tracking_sync")
        trace.start()

        iamDelegateRepository.refreshDelegates(delegateOrigin)

        // Upload at most 200 local shipments, most recently active first
        val local = bffRepository.getLocalTrackings()
        // The sort key is lastEventTime as an Instant, or dateAdded when it is null; comparing b
        // to a gives newest first. E.g. an event at 5000 ms ranks above a tracking with only
        // dateAdded at 3000 ms.
        val uploadBatch =
            local.asSequence()
                .sortedWith { a, b ->
                    compareValues(
                        b.lastEventTime?.let(Instant::ofEpochMilli) ?: b.dateAdded,
                        a.lastEventTime?.let(Instant::ofEpochMilli) ?: a.dateAdded,
                    )
                }
                .map { it.shipmentId }
                .take(200)
                .toList()
        bffRepository.uploadLocalChanges(uploadBatch)

        val syncingEnabled = fetchEncryptedPreferences()
        val result = if (!syncingEnabled) {
            // With force every shipment is kept; otherwise stale ones are skipped, judged from
            // dateAdded and the last event time if present.
            val trackings =
                trackingSyncerDbManager.loadShipmentsGrouped()
                    .filter { force || !ShipmentMapper.isStale(it.dateAdded, listOfNotNull(it.lastEventTime?.let(Instant::ofEpochMilli))) }

            getParcelsRepository.syncParcels()

            val size = trackings.size
            TrackingAnalytics.trackPullToRefresh(size)

            val trackingSyncerResult =
                trackingSyncerRepository.syncShipments(
                    trackings.map {
                        ShipmentIdWithDirection(it.shipmentId, it.direction)
                    },
                ).combineResults()
            trackingSyncerResult
        } else {
            bffRepository.awaitSyncResult()
        }

        // These steps run for both branches and whether or not result is a success.
        sybeTraRepository.refreshInstructions()

        commonPreferences.setSyncPending(true)
        PushNotificationSyncWorker.enqueue(context)

        // Stores wall-clock time, unlike the monotonic clock used for timing.
        commonPreferences.setLastSyncTime(System.currentTimeMillis())

        // E.g. 2500 ms between the two readings gives 2.5 s.
        val elapsedSeconds = (SystemClock.elapsedRealtime() - now) / 1000.0f
        ib0.a_2.a.a("Successful sync, elapsed time: %f s", elapsedSeconds)

        trace.stop()
        return result
    }
}
