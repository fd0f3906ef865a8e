/*
 * Passes a tracking item through unchanged, but a null item is first reported as an error and the
 * view is dismissed.
 */
package app.pickup5

import app.errorreporting.reportError
import app.tracking.details.TrackingDetailsItem

internal suspend fun trackingItemChecker(presenter: PickupPresenter, item: TrackingDetailsItem?): TrackingDetailsItem? {
  if (item == null) {
    IllegalStateException("Tracking details item is null").reportError()
    // Dismissing does not end this function, so null is still returned for the caller to handle.
    presenter.view.dismiss()
  }
  return item
}
