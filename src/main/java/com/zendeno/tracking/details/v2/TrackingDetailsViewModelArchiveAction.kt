/*
 * Invokable action that changes a tracking item's archive status through the view model, logging
 * the change before applying it.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.mvp.logArchiveStatusChanged

internal class TrackingDetailsViewModelArchiveAction(
    private val item: TrackingDetailsItem,
    private val isArchived: Boolean,
    private val viewModel: TrackingDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        // Logging comes first, with the same flag that is then passed to the view model.
        item.logArchiveStatusChanged(archived = isArchived)
        viewModel.setArchived(isArchived = isArchived)
    }
}
