/*
 * Loads the tracking item and opens its box reservation with the recipient name and the
 * reservation's remaining time and mode.
 */
package app.pickup5

import app.tracking3.remainingTime

suspend fun applyTag(presenter: PickupPresenter) {
  with(presenter.loadTrackingItem()) {
    // The reservation must be non-null here, or the !! throws.
    presenter.view.openBoxReservation(
      recipient = customRecipientName ?: prettifiedConsigneeName,
      remainingTime = sydaTixReservation!!.remainingTime,
      boxMode = sydaTixReservation.mode
    )
  }
}
