/*
 * No-argument callback that forwards an archive click to the view model.
 */
package com.zendeno.tracking.details.v2

internal class ArchiveClickedAction(
    private val model: TrackingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onArchiveClicked()
    }
}
