/*
 * Forwards a possibly null name to the view model's setName.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelNameAction(
    private val viewModel: TrackingDetailsViewModel,
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        applyName(value = value)
    }

    /**
     * A null value reaches setName as it is.
     */
    fun applyName(value: String?) {
        viewModel.setName(name = value)
    }
}
