/*
 * Runs as a callable action: calls trackStatusChange with false for the item, then asks the
 * presenter to refresh that item.
 */
package app.pickup5

import app.tracking.details.TrackingDetailsItem

class ClearAndRefreshAction(
  private val item: TrackingDetailsItem,
  private val presenter: PickupPresenter
) : () -> Unit {
  override fun invoke() {
    trackStatusChange(item, false)
    presenter.refreshItem()
  }
}
