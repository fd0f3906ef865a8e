/*
 * Stores a no-argument action and runs it on every invokeAction call.
 */
package app.shoppingcart

internal class InvokeParcelAction(
    private val action: () -> Unit
) {

    fun invokeAction() {
        action()
    }

}
