/*
 * Callback that hands each Boolean it receives to the presenter's onBooleanToggled without storing
 * the value itself.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ToggleBooleanAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        presenter.onBooleanToggled(value)
    }
}
