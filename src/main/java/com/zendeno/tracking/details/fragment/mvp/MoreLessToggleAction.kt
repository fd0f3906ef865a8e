/*
 * Callback that flips the presenter's moreToggled flag and then tells the model that the more/less
 * control was clicked.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class MoreLessToggleAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.moreToggled = !presenter.moreToggled
        presenter.model.onMoreLessClicked()
    }
}
