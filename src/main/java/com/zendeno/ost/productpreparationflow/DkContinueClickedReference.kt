/*
 * Wraps the DK view model's continue-click handler as a no-argument function value for UI
 * callbacks.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkContinueClickedReference(
    private val model: OstDkProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        model.onContinueClicked()
    }
}
