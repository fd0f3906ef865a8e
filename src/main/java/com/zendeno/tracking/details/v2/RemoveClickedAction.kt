/*
 * No-argument callback that forwards a remove click to the view model.
 */
package com.zendeno.tracking.details.v2

internal class RemoveClickedAction(
    private val model: TrackingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        model.onRemoveClicked()
    }
}
