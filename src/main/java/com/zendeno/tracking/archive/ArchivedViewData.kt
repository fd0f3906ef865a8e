/*
 * Display rows for the archive list, matching ArchivedShipmentData's single and multiple cases,
 * with extra divider and selection flags.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

sealed class ArchivedViewData {
    /**
     * Only the single-item row carries a delivery image state, and it may be null.
     */
    data class Item constructor(
        val item: TrackingItemData,
        val hasBottomDivider: Boolean,
        val selected: Boolean,
        val optionalImage: DeliveryImageState?
    ) : ArchivedViewData()

    data class MultipleItem constructor(
        val items: List<TrackingItemData>,
        val hasBottomDivider: Boolean,
        val selected: Boolean,
    ) : ArchivedViewData()
}
