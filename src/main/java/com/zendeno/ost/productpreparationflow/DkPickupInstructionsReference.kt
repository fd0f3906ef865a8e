/*
 * Forwards each pickup-instructions string to the DK view model as-is; no trimming or validation
 * happens here, so empty text passes too.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkPickupInstructionsReference(
    private val model: OstDkProductDetailsViewModel
) : (String) -> Unit {
    override fun invoke(pickupInstructions: String) {
        model.onPickupInstructionsChanged(pickupInstructions)
    }
}
