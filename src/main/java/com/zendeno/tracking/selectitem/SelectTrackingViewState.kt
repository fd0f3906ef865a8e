/*
 * Holds what the selection screen shows; hasTrackings is true when either list has any shipments.
 */
package com.zendeno.tracking.selectitem

import com.zendeno.tracking.list.data.TrackingListItem

data class SelectTrackingViewState(
    val items: List<TrackingListItem> = emptyList(),
    val isShowingArchive: Boolean = false,
    val hasArchivedItems: Boolean = false,
    val hasActiveItems: Boolean = false,
) {
    val hasTrackings = hasActiveItems || hasArchivedItems
}
