/*
 * Loads the tracking item and opens the map for its recipient name, using the custom name when
 * set, otherwise the prettified consignee name.
 */
package app.pickup5

suspend fun applyFooter(presenter: PickupPresenter) {
  with(presenter.loadTrackingItem()) {
    presenter.view.openMap(
      recipient = customRecipientName ?: prettifiedConsigneeName
    )
  }
}
