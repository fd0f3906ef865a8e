/*
 * Zero-argument function that does nothing, used as the default onAddClick.
 */
package ui.deliverylocation

internal object NoOpAction : () -> Unit {
  override fun invoke() {
  }
}
