package com.zendeno.tracking.archive

import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.list.repository.TrackingItemData

/**
 * The mark/unmark-as-delivered analytics of an archive quick-menu action: one event per item, with
 * the item's service code and status, from the popup menu. The V2 flag is kept for the caller; the
 * events are the same in both layouts.
 */
internal class ActionMarkItemsDeliveredAnalytics(
    private val allMarkedItems: List<TrackingItemData>,
    private val delivered: Boolean,
    val shouldUseNewTrackingTabV2: Boolean,
) {
    fun send() {
        allMarkedItems.forEach { item ->
            TrackingAnalytics.logMarkAsDelivered(
                markAsDelivered = delivered,
                serviceCode = item.serviceCode,
                status = item.toAnalytics().nttStatus,
                origin = TrackingAnalytics.MarkAsDeliveredOrigin.PopupMenu,
            )
        }
    }
}
