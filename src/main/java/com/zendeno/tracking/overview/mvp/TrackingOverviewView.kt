/*
 * Lists the screen operations the overview presenter can drive: switching between the empty state
 * and the tracking content, opening details, onboarding, confirmation dialogs and the quick-action
 * menu.
 */
package com.zendeno.tracking.overview.mvp

import android.graphics.Rect
import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.ui.compose.QuickAction

interface TrackingOverviewView : PresenterView {
    fun showEmptyState()
    fun showTrackingFragment()
    fun openTrackingDetails(itemId: ItemId)
    fun addOnboardingWatcher()
    /**
     * Each dialog gets the number of affected items, an optional sender name and a callback for
     * its confirm action.
     */
    fun displayArchiveDialog(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit)
    fun displayDeleteDialog(itemCount: Int, senderName: String?, onDeleteClicked: () -> Unit)
    fun displayChangeDirectionDialog(
        itemCount: Int,
        senderName: String?,
        direction: TrackingDirection,
        action: () -> Unit,
    )
    fun showQuickActionMenu(actions: List<QuickAction>, anchorRect: Rect)
}
