/*
 * Each invocation calls onDismissBottomSheet on the shopping cart view model, nothing else.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

internal class DismissBottomSheetRef(private val viewModel: OstShoppingCartViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.onDismissBottomSheet()
    }
}
