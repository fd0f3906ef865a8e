/*
 * Function object that, when invoked, has the view model open the recipient address information
 * dialog.
 */
package com.zendeno.tracking.details.v2

internal class ShowRecipientAddressDialogAction(
    private val model: TrackingDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        model.setInformationDialog(TrackingDetailsDialogType.RecipientAddress)
    }
}
