/*
 * Wraps a result callback so that each ApiResult is forwarded first and the visibility holder's
 * showWhenHasData is called afterwards.
 */
package app.checkout.state

import app.ui.compose.VisibilityStateHolder

internal class ForwardAndCloseAction(
  private val forward: (ApiResult) -> Unit,
  private val visibilityState: VisibilityStateHolder,
) : (ApiResult) -> Unit {
    fun forwardAndClose(it: ApiResult) {
        forward(it)
        visibilityState.showWhenHasData()
    }

    override fun invoke(p1: ApiResult) {
        forwardAndClose(p1)
    }
}
