/*
 * Single-string consumer that ignores its argument, used as the default onAdd.
 */
package ui.deliverylocation

internal object NoOpStringConsumer : (String) -> Unit {
  override fun invoke(text: String) {
  }
}
