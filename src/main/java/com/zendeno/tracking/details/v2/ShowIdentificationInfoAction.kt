/*
 * Callback that opens the identification level information dialog, built from the captured item's
 * identificationLevel and sysaLor values plus the captured text.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class ShowIdentificationInfoAction(
    private val model: TrackingDetailsViewModel,
    private val item: TrackingDetailsItem,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        model.setInformationDialog(
            TrackingDetailsDialogType.IdentificationLevelInfo(item.identificationLevel, item.sysaLor, text)
        )
    }
}
