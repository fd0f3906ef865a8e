/*
 * Zero-argument function that does nothing, used as the default onDismiss.
 */
package ui.deliverylocation

internal object NoOpDismissAction : () -> Unit {
  override fun invoke() {
  }
}
