/*
 * Serves live tracking data for items and records map view analytics for them. Each item's data
 * comes from a LiveTrackingPoller, and every emitted value is cached per item. That cache seeds
 * new pollers and supplies stops-left figures to the analytics methods. analyticsStartMapView must
 * run before analyticsEndMapView for a duration to be logged. Start and end share the single
 * mapViewStart and stopsLeftAtStart fields, so only one open map view is tracked at a time.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.livetracking.analytics.LiveTrackingAnalytics
import com.zendeno.livetracking.analytics.LiveTrackingAnalyticsDbManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.Temporal
import timber.log.Timber

/**
 * Provides live tracking data per item by polling through [LiveTrackingPoller] while the user is
 * logged in, caches the latest data per item and logs map view analytics.
 */
@Singleton
class LiveTrackingRepositoryImpl @Inject constructor(
    private val analyticsDbManager: LiveTrackingAnalyticsDbManager,
    private val liveTrackingDataRepository: LiveTrackingDataRepository,
    private val encryptedPreferences: EncryptedPreferencesRepository
) : LiveTrackingRepository, LiveTrackinPollerAnalytics {

    /**
     * Used to calculate how long the user looked at the screen for mapDuration analytics.
     */
    private var mapViewStart: Temporal? = null

    /**
     * Stops left when the map view started, reported as initialStopsLeft in map view analytics.
     */
    private var stopsLeftAtStart: Int? = null

    /**
     * Latest data per item, written on every poller emission. A missing key and a stored null both
     * read back as null.
     */
    private val liveTrackingDataById = HashMap<ItemId, LiveTrackingData?>()

    /**
     * Blocks the calling thread on each call, and is passed to every poller.
     */
    private val isLoggedIn = { runBlocking { encryptedPreferences.isLoggedIn() } }
    override fun liveTrackingDataFlow(liveTrackIds: List<LiveTrackId>): Flow<Map<ItemId, LiveTrackingData?>> {
        // Returns an immediate empty map so the caller still gets exactly one value.
        if (liveTrackIds.isEmpty()) {
            return flowOf(emptyMap())
        }
        if (!isLoggedIn()) {
            // When logged out, no poller starts and each requested id maps to null.
            return flowOf(liveTrackIds.associate { liveTrackId -> ItemId(liveTrackId.liveTrackId) to null })
        }
        // Emits only after every per-item flow has emitted once, then re-emits on any change. With
        // ids A and B, the first map appears once both have data.
        return combine(liveTrackIds.map { liveTrackId ->
            liveTrackingDataFlow(liveTrackId).map { data -> liveTrackId.itemId to data }
        }) { it.toMap() }
    }


    /**
     * Without a login, emits a single null and does no polling.
     */
    override fun liveTrackingDataFlow(liveTrackId: LiveTrackId): Flow<LiveTrackingData?> {
        if (!isLoggedIn()) {
            return flowOf(null)
        }
        // The seed is the cached value, so a resubscribing caller sees the last known data before
        // the next poll.
        return LiveTrackingPoller(
            repository = liveTrackingDataRepository,
            itemId = liveTrackId.itemId,
            liveTrackId = liveTrackId.liveTrackId,
            initialValue = liveTrackingDataById[liveTrackId.itemId],
            analytics = this,
            isLoggedIn = isLoggedIn
        ).poll().onEach { liveTrackingData ->
            liveTrackingDataById[liveTrackId.itemId] = liveTrackingData
        }
    }

    /**
     * Returns without logging if there is no analytics row or no cached data for the item.
     */
    private suspend fun logMapViewed(
        itemId: ItemId,
        mapDuration: Duration,
        initialStopsLeft: Int?
    ) {
        val data = analyticsDbManager.getLiveTrackingAnalytics(itemId.id) ?: run {
            Timber.e("logMapViewed failed because database was missing entry")
            return
        }
        val lastLiveTrackingData = liveTrackingDataById[itemId] ?: return

        LiveTrackingAnalytics.logLiveTrackingMapViewed(
            itemId = itemId.id,
            mapViewCount = data.mapViewCount,
            mapDuration = mapDuration,
            initialStopsLeft = initialStopsLeft,
            stopsLeft = lastLiveTrackingData.stopsLeft
        )
    }

    /**
     * Does nothing if no view was started.
     */
    override suspend fun analyticsEndMapView(itemId: ItemId) {
        val mapViewStartDate = mapViewStart ?: return

        val mapDuration = Duration.between(
            mapViewStartDate,
            LocalTime.now(ZoneId.systemDefault())
        )
        // Cleared before the suspending calls, so a second end call, such as the one in
        // logLiveTrackingComplete, is a no-op.
        mapViewStart = null
        analyticsDbManager.updateMapViewSeconds(itemId.id, mapDuration)
        logMapViewed(itemId, mapDuration, stopsLeftAtStart)
        stopsLeftAtStart = null
    }

    /**
     * Stores the start time, snapshots stops left, and counts the view in the database.
     */
    override suspend fun analyticsStartMapView(itemId: ItemId) {
        mapViewStart = LocalTime.now(ZoneId.systemDefault())
        stopsLeftAtStart = liveTrackingDataById[itemId]?.stopsLeft
        analyticsDbManager.incrementMapViewCount(itemId.id)
    }

    override suspend fun logLiveTrackingComplete(
        itemId: ItemId,
        successfulDelivery: Boolean
    ) {
        // Ends a map view that may still be open before logging completion
        analyticsEndMapView(itemId)

        // Read after ending the view, so the totals include a view that was still open.
        val data = analyticsDbManager.getLiveTrackingAnalytics(itemId.id)

        // The stored flag makes completion log at most once per item. A missing row still logs,
        // with null totals.
        if (data?.hasLoggedCompleted == true) {
            return
        } else {
            analyticsDbManager.setHasLoggedCompleted(itemId.id)
        }

        LiveTrackingAnalytics.logLiveTrackingComplete(
            itemId = itemId.id,
            successfulDelivery = successfulDelivery,
            mapViewCount = data?.mapViewCount,
            totalMapDuration = data?.mapDuration
        )
    }
}
