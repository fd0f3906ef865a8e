/*
 * Declares what the overview presenter offers its view: a check for the newer tracking tab, the
 * quick-action menu and handling of bottom-tab clicks.
 */
package com.zendeno.tracking.overview.mvp

import android.graphics.Rect
import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.tracking.common.data.QuickActionData

internal interface TrackingOverviewPresenter : Presenter<TrackingOverviewView> {
    fun shouldUseNewTrackingTabV2(): Boolean
    fun showQuickActionMenu(
        data: QuickActionData,
        anchorRect: Rect,
        onShareClicked: () -> Unit,
        onDeleteClickedOverride: (() -> Unit)?,
        onArchiveClickedOverride: (() -> Unit)?,
    )

    fun onBottomTabClick()
}
