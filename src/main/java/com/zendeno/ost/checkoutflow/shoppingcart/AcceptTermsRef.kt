/*
 * Function object that forwards each terms-acceptance flag it receives to the view model's
 * onAcceptTermsChanged.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

private class AcceptTermsRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        viewModel.onAcceptTermsChanged(accepted)
    }
}
