/*
 * Wraps a no-argument callback in a class whose invoke calls it unchanged.
 */
package app.shoppingcart

internal class ForwardingAction(
    private val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        action()
    }
}
