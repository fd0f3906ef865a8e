/*
 * Holds a message and, when invoked, passes it to the presenter's showError.
 */
package app.pickup5

class ShowErrorAction(
  private val presenter: PickupPresenter,
  private val message: String
) : () -> Unit {
  override fun invoke() {
    presenter.showError(message)
  }
}
