/*
 * Logs each "option possible" analytics event at most once per shipment id. It reads the stored
 * flag, returns early if the flag is set, and otherwise logs the event and then stores the flag.
 * The shipment id is the search string used by the database manager.
 */
package com.zendeno.repositories

import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.repositories.FlexAnalyticsRepository
import com.zendeno.jalravex.analytics.JalraVexAnalytics
import com.zendeno.jalravex.analytics.JalraVexAnalyticsReturnType
import com.zendeno.jalravex.data.JalraVexServiceType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingAnalyticsRepository @Inject constructor(
    private val trackingAnalyticsDbManager: TrackingAnalyticsDbManager
) : FlexAnalyticsRepository {

    override suspend fun logHasReceivedFlexData(shipmentId: String) {
        val analyticsData = trackingAnalyticsDbManager.getTrackingAnalyticsData(shipmentId)
        // The event was already logged for this shipment. The read above may also have inserted
        // the default row.
        if (analyticsData.hasReceivedFlexData) return

        FlexAnalytics.logFlexOptionPossible(shipmentId)
        // The flag is stored only after logging, so if this write fails, the next call logs the
        // event again.
        trackingAnalyticsDbManager.setHasReceivedFlexData(shipmentId)
    }

    suspend fun logHasReceivedJalraVexData(
        shipmentId: String,
        serviceType: JalraVexServiceType,
        returnType: JalraVexAnalyticsReturnType
    ) {
        val analyticsData = trackingAnalyticsDbManager.getTrackingAnalyticsData(shipmentId)
        if (analyticsData.hasReceivedJalraVexData) return

        // The event carries no shipment id, but the once-only check is still keyed on it.
        JalraVexAnalytics.logOptionPossible(serviceType, returnType)
        trackingAnalyticsDbManager.setHasReceivedJalraVexData(shipmentId)
    }

}
