/*
 * Declares the refresh operations on shipments: removing shipment ownership, resetting the sync
 * time, and syncing or refreshing all shipments or a single one. Both batch calls default to the
 * TrackingList origin and to a partial sync.
 */
package com.zendeno.syncer

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.data.ShipmentId

interface RefreshRepository {

    suspend fun removeShipmentOwnership()

    fun resetSyncTime()

    fun syncShipmentsToBffFireAndForget(
        delegateOrigin: ProfileAnalytics.DelegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList,
        shouldSyncAll: Boolean = false
    )

    suspend fun refreshIgnoringResult(
        delegateOrigin: ProfileAnalytics.DelegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList,
        shouldSyncAll: Boolean = false
    )

    suspend fun refreshShipmentIgnoringResult(shipmentId: ShipmentId)
}
