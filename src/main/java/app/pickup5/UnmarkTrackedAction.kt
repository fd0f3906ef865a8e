/*
 * Runs as a callable action: calls trackDelivery for the item, then calls the presenter's
 * refreshAfterUnmark.
 */
package app.pickup5

import app.tracking.details.TrackingDetailsItem

class UnmarkTrackedAction(
  private val item: TrackingDetailsItem,
  private val presenter: PickupPresenter
) : () -> Unit {
  override fun invoke() {
    trackDelivery(item)
    presenter.refreshAfterUnmark()
  }
}
