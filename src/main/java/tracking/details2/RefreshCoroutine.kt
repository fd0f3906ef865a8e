/*
 * Confirms step-up only when the flag is true; the button is disabled either way.
 */
package tracking.details2

// compiled from: TrackingDetailsFragment.kt
internal suspend fun TrackingDetailsFragment.refreshCoroutine(it: Boolean) {
    if (it) {
        this.presenter.confirmStepUp()
    }
    this.presenter.setButtonEnabled(false)
}
