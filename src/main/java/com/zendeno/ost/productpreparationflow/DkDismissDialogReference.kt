/*
 * Wraps the DK view model's dialog-dismiss handler as a no-argument function value for UI
 * callbacks.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkDismissDialogReference(
    private val model: OstDkProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        model.onDismissDialog()
    }
}
