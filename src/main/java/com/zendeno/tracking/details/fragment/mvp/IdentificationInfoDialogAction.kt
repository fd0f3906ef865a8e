/*
 * Zero-argument callback that opens an identification-level info dialog on the presenter's view.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType

internal class IdentificationInfoDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
    private val item: TrackingDetailsItem,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        // The dialog is built from the item's identificationLevel and sysaLor plus the message
        // given at construction, and these are read from the item each time this runs.
        presenter.view.showInfoDialog(
            TrackingDetailsInfoDialogType.IdentificationLevelInfo(
                item.identificationLevel,
                item.sysaLor,
                message
            )
        )
    }
}
