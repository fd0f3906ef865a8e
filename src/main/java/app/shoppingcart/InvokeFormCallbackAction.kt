/*
 * Binds a fixed location to a callback so it can be fired later with no arguments.
 */
package app.shoppingcart

internal class InvokeFormCallbackAction(
  private val callback: (LocationRepository) -> Unit,
  private val location: LocationRepository
) : (() -> Unit) {
  fun invokeFormCallback() {
    callback.invoke(location)
  }

  override fun invoke() {
    invokeFormCallback()
  }
}
