/*
 * Function object that runs the wrapped no-argument action each time it is invoked.
 */
package app.inbox

internal class ActionInvoker(
    private val action: () -> (Unit)
) : () -> (Unit) {
    override fun invoke() {
        action()
    }
}
