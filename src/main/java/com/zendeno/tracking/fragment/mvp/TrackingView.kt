/*
 * Declares what the tracking presenter can drive on screen: the selected tab, the outgoing badge,
 * toolbar buttons set by MenuItemState, refresh progress and text, swipe actions, errors and a
 * remove confirmation.
 */
package com.zendeno.tracking.fragment.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.TrackingDirection

interface TrackingView : PresenterView {
    fun setDirection(direction: TrackingDirection)
    fun openArchive()
    fun displayOutgoingBadge(hasNewOutgoingItems: Boolean)
    fun displayEditButton(show: MenuItemState)
    fun displayArchiveButton(show: MenuItemState)
    fun displayCancelButton(show: Boolean)
    fun displayRemoveButton(show: MenuItemState)
    fun displayConfirmRemoveItems(itemCount: Int, removeClicked: () -> Unit)
    fun setSwipeActionsEnabled(isEnabled: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
    fun setRefreshText(refreshText: String)
    fun onRefreshError(error: Throwable)
    fun displayToolbarTitle(show: Boolean)
}
