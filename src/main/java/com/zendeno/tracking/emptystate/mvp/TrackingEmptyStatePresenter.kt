/*
 * Lists the events the empty-state view forwards to its presenter: pull-to-refresh progress,
 * closing a banner, navigating to an item or shipment, and dismissing an in-app message.
 */
package com.zendeno.tracking.emptystate.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.emptystate.TrackingEmptyStateBanner

interface TrackingEmptyStatePresenter : Presenter<TrackingEmptyStateView> {
    fun onPullToRefreshTriggered()
    fun onPulledToThreshold()
    fun onBannerCloseClicked(banner: TrackingEmptyStateBanner)
    fun navigateToTrackingDetails(itemId: ItemId)
    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)
    fun onInAppMessageDismissed(id: InAppMessageId)
}
