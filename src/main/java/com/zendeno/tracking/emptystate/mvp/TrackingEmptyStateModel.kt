/*
 * Defines the data and action side that the empty-state presenter relies on. It exposes flows for
 * the current banner and in-app message, where null means nothing is shown. Shipment refresh
 * returns either a sync error or the synced data through Either. The remaining calls handle
 * navigation and record banner or message dismissal.
 */
package com.zendeno.tracking.emptystate.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.either.Either
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.emptystate.TrackingEmptyStateBanner
import kotlinx.coroutines.flow.Flow

interface TrackingEmptyStateModel : PresenterModel {
    val bannerFlow: Flow<TrackingEmptyStateBanner?>
    val inAppMessageFlow: Flow<InAppMessagingData?>
    val refreshText: String

    suspend fun refreshShipments(): Either<TrackingSyncError, List<TrackingSyncData>>

    fun navigateToTrackingDetails(itemId: ItemId)
    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)

    suspend fun markProfileBannerAsSeen()
    fun markRetirementBannerAsClosed(sequenceNumber: Int)
    suspend fun onInAppMessageDismissed(id: InAppMessageId)
}
