/*
 * Exposes onDismissDialog of the customs declaration view model as a no-argument function value.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class DismissDialogRef(
    private val viewModel: CustomsDeclarationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissDialog()
    }
}
