/*
 * Refreshes locally tracked shipment data and the account-side storage behind BffRepository, then
 * schedules push-notification syncing. A full refresh syncs delegates and prunes the archive to
 * its 200 newest shipments. It then syncs either the active shipments (when logged out) or BFF
 * storage (when logged in), runs the SybeTra sync and records the sync time. A single-shipment
 * refresh syncs one shipment under its stored direction. Both paths can enqueue
 * PushNotificationSyncWorker, and commonPreferences holds the shared last-sync time and the dirty
 * flag.
 */
package com.zendeno.tracking.refresh

import android.content.Context
import android.os.SystemClock
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.ProfileAnalytics.DelegateOrigin
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.either.ifSuccess
import com.zendeno.common.either.map
import com.zendeno.common.either.sequence
import com.zendeno.common.performance.ZendeNoPerformanceTrace
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.ShipmentId
import com.zendeno.getparcels.GetParcelsRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.sybetra.repository.SybeTraRepository
import com.zendeno.syncer.RefreshRepository
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.hasExpired
import com.zendeno.tracking.repository.TrackingSyncerDbManager
import com.zendeno.tracking.repository.TrackingSyncerRepository
import com.zendeno.tracking.repository.bff.BffRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

@Singleton
internal class RefreshRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val preferencesRepository: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bffRepository: BffRepository,
    private val commonPreferences: CommonPreferences,
    private val trackingSyncerDbManager: TrackingSyncerDbManager,
    private val iamDelegateRepository: IamDelegateRepository,
    private val getParcelsRepository: GetParcelsRepository,
    private val sybeTraRepository: SybeTraRepository,
    private val trackingSyncerRepository: TrackingSyncerRepository,
) : RefreshRepository {
    /**
     * Runs the SybeTra sync first, then syncs just this shipment; the result is the first synced
     * item, or null when the sync returns an empty list.
     */
    private suspend fun refreshSingleShipment(shipmentId: ShipmentId): Either<TrackingSyncError, TrackingSyncData?> {
        sybeTraRepository.syncSybeTra()

        return trackingSyncerRepository
            .syncShipments(
                listOf(
                    ShipmentIdWithDirection(
                        shipmentId = shipmentId,
                        direction = trackingSyncerDbManager.getActiveShipmentData().find {
                            // A shipment not found among active data falls back to Incoming.
                            it.shipmentId == shipmentId
                        }?.direction ?: TrackingDirection.Incoming
                    )
                )
            )
            .sequence()
            .map { it.firstOrNull() }
            .ifSuccess {
                // The worker is enqueued only on success, unlike the full refresh, which always
                // enqueues it.
                PushNotificationSyncWorker.enqueue(context)
            }
    }

    /**
     * The login state alone picks between the BFF-storage sync and the per-shipment sync in
     * refresh.
     */
    private suspend fun shouldSyncBffStorage(): Boolean {
        return encryptedPreferencesRepository.isLoggedIn()
    }

    suspend fun refresh(
        delegateOrigin: DelegateOrigin,
        shouldSyncAll: Boolean = false,
    ): Either<TrackingSyncError, List<TrackingSyncData>> {
        val startTime = SystemClock.elapsedRealtime()

        val trace = ZendeNoPerformanceTrace("tracking_sync")
        trace.start()

        iamDelegateRepository.syncDelegates(delegateOrigin)

        // Sort key is lastEventTime as epoch millis when present, else dateAdded, newest first.
        // After distinct, the first 200 ids are kept and the rest are deleted, e.g. 250 distinct
        // ids delete the 50 oldest, while 150 delete none.
        val archive = bffRepository.getArchivedShipments()
        val shipmentsToDelete = archive
            .sortedByDescending { it.lastEventTime?.let { Instant.ofEpochMilli(it.toLong()) } ?: it.dateAdded }
            .map {
                it.shipmentId
            }
            .distinct()
            .drop(200)
            .toList()

        bffRepository.deleteShipments(shipmentsToDelete)

        val returnEither = if (!shouldSyncBffStorage()) {
            val activeData = trackingSyncerDbManager.getActiveShipmentData()
                .filter {
                    // Unless shouldSyncAll is set, shipments that hasExpired reports as expired,
                    // judged by dateAdded and the last event time, are skipped.
                    shouldSyncAll || !hasExpired(it.dateAdded, listOfNotNull(it.lastEventTime?.let { ltEpoch ->  Instant.ofEpochMilli(ltEpoch.toLong())}))
                }

            getParcelsRepository.syncGetParcels()

            TrackingAnalytics.logPtrTriggered(activeData.size)

            // sequence folds the per-shipment results into one Either holding a list, which
            // becomes the method's return value.
            trackingSyncerRepository
                .syncShipments(activeData.map { ShipmentIdWithDirection(it.shipmentId, it.direction) })
                .sequence()
        } else {
            bffRepository.syncBffStorage()
        }

        // Runs on both branches and regardless of whether returnEither is a success.
        sybeTraRepository.syncSybeTra()

        commonPreferences.isProfilePushSettingsDirty = true
        PushNotificationSyncWorker.enqueue(context)

        // Wall-clock time is stored here, while the elapsed duration below uses elapsedRealtime,
        // which is monotonic.
        commonPreferences.lastSyncTime = System.currentTimeMillis()

        // Example: a 2500 ms difference logs as 2.5 s.
        val elapsedSeconds = (SystemClock.elapsedRealtime() - startTime).toFloat() / 1000.0f
        Timber.d("Successful sync, elapsed time: %f s", elapsedSeconds)

        trace.stop()
        return returnEither
    }

    override suspend fun refreshIgnoringResult(
        delegateOrigin: DelegateOrigin,
        shouldSyncAll: Boolean
    ) {
        refresh(delegateOrigin, shouldSyncAll)
    }

    override suspend fun refreshShipmentIgnoringResult(shipmentId: ShipmentId) {
        refreshSingleShipment(shipmentId)
    }

    /**
     * Ownership is removed before the refresh, so the refreshed data is fetched after the change.
     */
    override suspend fun removeShipmentOwnership() {
        bffRepository.removeShipmentOwnership()
        refreshIgnoringResult()
    }

    override fun resetSyncTime() {
        // -1 is below any real currentTimeMillis value stored by refresh.
        commonPreferences.lastSyncTime = -1
    }

    override fun syncShipmentsToBffFireAndForget(delegateOrigin: DelegateOrigin, shouldSyncAll: Boolean) {
        // Launched in the application scope, so the call returns at once and the work is not tied
        // to the caller's lifetime.
        applicationScope.launch {
            // Only logged-in users are synced here
            if (encryptedPreferencesRepository.isLoggedIn()) {
                refreshIgnoringResult(delegateOrigin, shouldSyncAll)
            }
        }
    }
}
