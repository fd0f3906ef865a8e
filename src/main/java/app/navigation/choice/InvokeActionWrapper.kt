/*
 * Runs the wrapped no-argument action each time runAction is called.
 */
package app.navigation.choice

class InvokeActionWrapper(
    private val action: () -> Unit
) {
    fun runAction() {
        val localFunction: () -> Unit = action
        localFunction.invoke()
    }
}
