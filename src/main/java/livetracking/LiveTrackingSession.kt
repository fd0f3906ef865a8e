/*
 * Serves live-tracking data as flows and records map-view analytics around them.
 * fetchParcelSummary opens a map view by storing the current time, the cached stops left and a new
 * analytics row. fetchParcel closes that view by saving its duration and logging it, and
 * fetchParcelDetails closes any open view before logging completion. Every flow from
 * fetchParcelsByQuery writes its latest value into itemCache, which later flows and the logging
 * read. fetchParcel logs nothing unless fetchParcelSummary ran first.
 */
package livetracking

import account.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import logging.ErrorLogger
import org.threeten.bp.temporal.d_2
import time.LocalTime2
import time.TimeInterval
import time.TimeZones
import tracking.analytics.LiveTrackingAnalytics
import tracking.analytics.LiveTrackingAnalyticsDbManager

class LiveTrackingSession internal constructor(
    private val liveTrackingAnalyticsDbManager: LiveTrackingAnalyticsDbManager,
    private val liveTrackingDataRepository: TrackingApi,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ParcelRemoteSource, ParcelApi {

    /**
     * Latest value seen per item. It seeds new update flows and supplies the current stops left
     * when a map view is logged.
     */
    private val itemCache = HashMap<ItemId, LiveTrackingData?>()

    // Moment the map was opened; null while no map view is in progress.
    private var pendingDuration: d_2? = null

    // Stops left at the moment the map was opened.
    private var pendingValue: Int? = null

    /**
     * Each call blocks its thread on the preference read. The lambda itself is also handed to
     * LiveTrackingUpdates so that class can check the setting again later.
     */
    private val analyticsEnabled: () -> Boolean = {
        runBlocking { encryptedPreferencesRepository.isAnalyticsEnabled() }
    }

    override suspend fun fetchParcel(itemId: ItemId) {
        val duration = pendingDuration
        // No map view is open, so there is nothing to save or log.
        if (duration == null) return

        val mapDuration = TimeInterval.of(duration, LocalTime2.now(TimeZones.systemDefault()))
        // Cleared before the suspending save, so a repeated call made while the save runs returns
        // early and logs nothing twice.
        pendingDuration = null
        liveTrackingAnalyticsDbManager.saveMapDuration(itemId, mapDuration)
        logMapViewed(itemId, mapDuration, pendingValue)
        // Reset only after logMapViewed has received the stops left captured when the view opened.
        pendingValue = null
    }

    override fun fetchParcelsBatch(liveTrackIds: List<LiveTrackId>): Flow<Map<ItemId, LiveTrackingData?>> =
        if (liveTrackIds.isEmpty()) {
            // An empty request gives one empty map without building a combined flow.
            flowOf(emptyMap())
        } else {

            if (!analyticsEnabled()) {
                // With analytics off, the flow emits once, mapping every id to null; ids with the
                // same itemId collapse into one key.
                flowOf(liveTrackIds.associate { ItemId(it.liveTrackId) to null })
            } else {
                // Emits only after each inner flow has emitted once, then again on every change;
                // for a shared itemId the last pair in the list wins.
                combine(
                    liveTrackIds
                        .map { liveTrackId ->
                            val flow = fetchParcelsByQuery(liveTrackId)
                            MappedFlow(flow, liveTrackId)
                        }
                ) { it.toMap() }
            }
        }

    override fun fetchParcelsByQuery(liveTrackId: LiveTrackId): Flow<LiveTrackingData?> =
        if (!analyticsEnabled()) {
            flowOf(null)
        } else {
            LiveTrackingUpdates(
                repository = liveTrackingDataRepository,
                itemId = liveTrackId.itemId,
                liveTrackId = liveTrackId.liveTrackId,
                trackingState = itemCache[liveTrackId.itemId],
                analytics = this,
                isLoggedIn = analyticsEnabled,
            ).trackUpdates().onEach { itemCache[liveTrackId.itemId] = it }
        }

    override suspend fun fetchParcelDetails(itemId: ItemId, delivered: Boolean) {
        fetchParcel(itemId)

        val data = liveTrackingAnalyticsDbManager.loadAnalyticsData(itemId)
        // A missing row still logs completion, with null view count and duration.
        if (data != null && data.hasLoggedCompleted) return

        // The row is cleared first, so a later call finds no row and logs completion again.
        liveTrackingAnalyticsDbManager.clearAnalyticsData(itemId)
        LiveTrackingAnalytics.logLiveTrackingComplete(
            itemId = itemId,
            delivered = delivered,
            mapViewCount = data?.mapViewCount,
            mapDuration = data?.mapDuration,
        )
    }

    override suspend fun fetchParcelSummary(itemId: ItemId) {
        pendingDuration = LocalTime2.now(TimeZones.systemDefault())
        // Null when nothing is cached yet for this item.
        pendingValue = itemCache[itemId]?.stopsLeft

        liveTrackingAnalyticsDbManager.createAnalyticsData(itemId)
    }

    private suspend fun logMapViewed(itemId: ItemId, interval: TimeInterval, stopsLeft: Int?) {
        val data = liveTrackingAnalyticsDbManager.loadAnalyticsData(itemId)
        if (data == null) {
            ErrorLogger.log("logMapViewed failed because database was missing entry")
            return
        }

        // Without cached live data there are no current stops left, so the event is dropped
        // silently.
        val liveTrackingData = itemCache[itemId] ?: return
        LiveTrackingAnalytics.logLiveTrackingMapViewed(
            itemId = itemId,
            mapViewedCount = data.mapViewCount,
            mapViewed = interval,
            stopsLeft = stopsLeft,
            currentStopsLeft = liveTrackingData.stopsLeft,
        )
    }

    /**
     * Tags each emission with its item id, so the combined flow's pairs can be turned straight
     * into a map.
     */
    private class MappedFlow(
        private val flow: Flow<LiveTrackingData?>,
        private val liveTrackId: LiveTrackId,
    ) : Flow<Pair<ItemId, LiveTrackingData?>> {
        override suspend fun collect(collector: FlowCollector<Pair<ItemId, LiveTrackingData?>>) {
            flow.collect(MappedCollector(collector, liveTrackId))
        }

        private class MappedCollector(
            private val collector: FlowCollector<Pair<ItemId, LiveTrackingData?>>,
            private val liveTrackId: LiveTrackId,
        ) : FlowCollector<LiveTrackingData?> {
            override suspend fun emit(value: LiveTrackingData?) {
                collector.emit(liveTrackId.itemId to value)
            }
        }
    }
}
