/*
 * Runs as a callable action: calls trackStatusChange with true for the item, then calls the
 * presenter's refreshItems.
 */
package app.pickup5

import app.tracking.details.TrackingDetailsItem

class MarkTrackedAction(
  private val item: TrackingDetailsItem,
  private val presenter: PickupPresenter
) : () -> Unit {
  override fun invoke() {
    trackStatusChange(item, true)
    presenter.refreshItems()
  }
}
