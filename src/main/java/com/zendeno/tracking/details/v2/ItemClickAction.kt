package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingDetailsItem

/**
 * Binds one item at creation, so each click reports that item.
 */
internal class ItemClickAction(
    private val model: TrackingDetailsViewModel,
    private val item: TrackingDetailsItem,
) : () -> Unit {
    override fun invoke() {
        model.onItemClicked(item)
    }
}
