/*
 * A shared do-nothing callback for places that need a zero-argument function.
 */
package app.shoppingcart

internal object NoOpAction : (() -> Unit) {
  fun noOp() {
  }

  override fun invoke() {
    noOp()
  }
}
