/*
 * Sends one-off tracking analytics per item id, using flags from ReceivedDataStore to skip events
 * that were already handled.
 */
package tracking2

import app.tracking2.FlexAnalytics
import app.delivery.instruction.DeliveryInstructionStore
import app.logging2.DeliveryType
import app.logging2.JalraVexAnalytics
import parcel.ParcelType

/**
 * Performs Flex and return pickup analytics operations for the tracking flow.
 */
class TrackingAnalyticsSyncer(
    private val trackingAnalyticsDbManager: ReceivedDataStore,
) : DeliveryInstructionStore {

    override suspend fun updateInstruction(id: String?) {
        val analyticsData = trackingAnalyticsDbManager.loadAnalyticsData(id)
        // Returns early when the stored record already has Flex data; otherwise it logs the event
        // and then calls markJalraVexReceived for the id.
        if (analyticsData.hasReceivedFlexData) return
        FlexAnalytics.trackOptionPossible(id)
        trackingAnalyticsDbManager.markJalraVexReceived(id)
    }

    suspend fun sendAnalyticsWithDetails(
        id: String?,
        parcelType: ParcelType?,
        deliveryType: DeliveryType?
    ) {
        val analyticsData = trackingAnalyticsDbManager.loadAnalyticsData(id)
        // Skips when the JalraVex flag is set; otherwise it logs the pickup option and calls
        // resetJalraVexReceived.
        if (analyticsData.hasReceivedJalraVexData) return
        JalraVexAnalytics.logPickupOption(parcelType, deliveryType)
        trackingAnalyticsDbManager.resetJalraVexReceived(id)
    }
}
