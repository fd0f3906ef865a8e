/*
 * Callback that flips the presenter's flagToggled and then calls the model's onMoreLessClicked,
 * the same model call that MoreLessToggleAction makes.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ToggleFlagAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.flagToggled = !presenter.flagToggled
        presenter.model.onMoreLessClicked()
    }
}
