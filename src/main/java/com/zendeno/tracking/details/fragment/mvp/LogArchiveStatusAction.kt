package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.data.TrackingDetailsItem

/**
 * Logs that the item was archived and then lets the presenter react to it.
 */
internal class LogArchiveStatusAction(
    private val item: TrackingDetailsItem,
    private val impl: TrackingDetailsPresenterImpl,
) : () -> Unit {
    /**
     * Logging happens before onArchived so the archived state is recorded first.
     */
    override fun invoke() {
        // The true flag marks the item as archived.
        item.logArchiveStatusChanged(true)
        impl.onArchived()
    }
}
