/*
 * Pairs a callback with a fixed location, and each invoke calls the callback with that same
 * location.
 */
package app.shoppingcart

internal class InvokeSenderCallbackAction(
  private val callback: (LocationRepository) -> Unit,
  private val location: LocationRepository
) : (() -> Unit) {
  fun invokeSenderCallback() {
    callback.invoke(location)
  }

  override fun invoke() {
    invokeSenderCallback()
  }
}
