/*
 * Passes the text captured at construction to the view model's openText when invoked.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelOpenTextAction(
    private val viewModel: TrackingDetailsViewModel,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        viewModel.openText(text = text)
    }
}
