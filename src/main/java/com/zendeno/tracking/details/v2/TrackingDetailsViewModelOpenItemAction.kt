/*
 * Asks the view model to open the item whose id was fixed when the action was built.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelOpenItemAction(
    private val viewModel: TrackingDetailsViewModel,
    private val itemId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.openItem(itemId = itemId)
    }
}
