/*
 * Loads the tracking item and opens tracking for its recipient name, using the custom name when
 * set, otherwise the prettified consignee name.
 */
package app.pickup5

suspend fun applyTitle(presenter: PickupPresenter) {
  with(presenter.loadTrackingItem()) {
    presenter.view.openTracking(
      recipient = customRecipientName ?: prettifiedConsigneeName
    )
  }
}
