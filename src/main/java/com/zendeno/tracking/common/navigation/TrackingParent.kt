package com.zendeno.tracking.common.navigation

import android.graphics.Rect
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.QuickActionData

/**
 * The container of the tracking tab, as its child screens (list, archive) see it: they look it up
 * as their parent fragment and hand navigation and the quick-action menu over to it.
 */
interface TrackingParent {
    fun openArchive()

    fun openTrackingDetails(itemId: ItemId)

    /**
     * The override callbacks are nullable; null leaves delete or archive to the container's own
     * handling.
     */
    fun showQuickActionMenu(
        quickActionData: QuickActionData,
        anchorRect: Rect,
        onShareClicked: () -> Unit,
        onDeleteClicked: (() -> Unit)?,
        onArchiveClicked: (() -> Unit)?,
    )
}
