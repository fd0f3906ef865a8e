/*
 * Holds a parameterless callback and runs it each time invokeAction is called.
 */
package app.shoppingcart

internal class InvokeAction(
    private val action: () -> Unit
) {

    fun invokeAction() {
        action()
    }

}
