/*
 * Opens the identification level information dialog, filled from the item's level and sysaLor plus
 * a caller-supplied description.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class TrackingDetailsViewModelIdentificationInfoAction(
    private val viewModel: TrackingDetailsViewModel,
    private val item: TrackingDetailsItem,
    private val description: String,
) : () -> Unit {
    override fun invoke() {
        // The item's fields are read when the action runs, not when it is built.
        viewModel.setInformationDialog(
            TrackingDetailsDialogType.IdentificationLevelInfo(
                identificationLevel = item.identificationLevel,
                sysaLor = item.sysaLor,
                telriTraName = description
            )
        )
    }
}
