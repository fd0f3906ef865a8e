/*
 * Asks the view model to withdraw the item captured at construction, passing that same item each
 * time it runs.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class TrackingDetailsViewModelWithdrawAction(
    private val viewModel: TrackingDetailsViewModel,
    private val item: TrackingDetailsItem
) : () -> Unit {
    override fun invoke() {
        viewModel.withdraw(item = item)
    }
}
