/*
 * Declares the user actions the tracking screen forwards to its presenter, from tab changes and
 * pull-to-refresh to edit, archive and remove clicks and opening item details.
 */
package com.zendeno.tracking.fragment.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

interface TrackingPresenter : Presenter<TrackingView> {

    fun setCurrentTab(trackingDirection: TrackingDirection)
    fun onPullToRefreshTriggered()
    fun onPulledToThreshold()
    fun onEditClicked()
    fun onArchiveClicked()
    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)
    fun onOutgoingTabClicked()
    fun onCloseEditClicked()
    fun onRemoveClicked()
    fun navigateToTrackingDetails(itemId: ItemId)
}
