/*
 * Wraps the recipient view model's bottom-sheet dismissal handler as a () -> Unit callback that
 * takes no arguments.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

private class RecipientDismissBottomSheetRef(
    private val viewModel: OstRecipientAddressViewModel,
) : () -> Unit {
    fun dismissBottomSheet() = viewModel.onDismissBottomSheet()

    override fun invoke() = dismissBottomSheet()
}
