/*
 * Wraps the customs declaration view model as a (Boolean) -> Unit function, so each invocation
 * hands its flag straight to onAcceptTermsChanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal class AcceptTermsRef(
    private val viewModel: CustomsDeclarationViewModel
) : (Boolean) -> Unit {
    override fun invoke(isAccepted: Boolean) {
        viewModel.onAcceptTermsChanged(isAccepted)
    }
}
