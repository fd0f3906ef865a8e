/*
 * Holds a Direction and, when invoked, passes it to the presenter's openDirection.
 */
package app.pickup5

import app.di.Direction

class ShowPromptAction(
  private val presenter: PickupPresenter,
  private val direction: Direction
) : () -> Unit {
  override fun invoke() {
    presenter.openDirection(direction)
  }
}
