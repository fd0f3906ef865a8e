/*
 * Opens the return date information dialog on the view model; the dialog type carries no data.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelReturnDateAction(
    private val viewModel: TrackingDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setInformationDialog(type = TrackingDetailsDialogType.ReturnDate)
    }
}
