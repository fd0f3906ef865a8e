/*
 * Publishes a flow of per-tracking statistics rows from the tracking database. The flow re-queries
 * whenever the query reports changes, skips consecutive identical result lists, and converts each
 * list using the sender info and delivery-to caches.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.common.errorreporting.log
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Singleton
public class ProfileStatisticsDbManager @Inject constructor(
    private val database: TrackingDatabase,
    private val senderInfoCache: SenderInfoCache,
    private val deliveryToCache: DeliveryToCache,
) {
    /**
     * Each property read builds a new flow. distinctUntilChanged compares the raw row lists, so
     * conversion runs only when the rows differ from the previous emission.
     */
    public val statisticsDataFlow: Flow<List<StatisticsData>>
        get() = database.profileStatisticsQueries.selectTrackingStatistics().asFlow()
            .mapToList()
            .distinctUntilChanged()
            .map { it.toStatisticsData(senderInfoCache, deliveryToCache) }
            .catch { e ->
                e.log("error in fetching profile statistics")
                // Any query or conversion error is logged and replaced by a single empty list,
                // after which the flow completes.
                emit(emptyList())
            }
}
