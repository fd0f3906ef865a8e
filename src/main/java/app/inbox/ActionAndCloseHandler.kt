/*
 * Runs the wrapped action, then calls hide() on the visibility state, in that order.
 */
package app.inbox

import app.ui.compose.VisibilityStateHolder

internal class ActionAndCloseHandler(
    private val action: () -> (Unit),
    private val visibilityState: VisibilityStateHolder
) : () -> (Unit) {
    override fun invoke() {
        action()
        visibilityState.hide()
    }
}
