/*
 * No-argument callback that asks the view model to show the Collo information dialog.
 */
package com.zendeno.tracking.details.v2

internal class ShowColloInfoAction(
    private val model: TrackingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        model.setInformationDialog(TrackingDetailsDialogType.Collo)
    }
}
