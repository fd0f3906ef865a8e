/*
 * Suspending effect body that calls onDone directly, without launching anything, only when the
 * sheet state's k() returns false.
 */
package app.shoppingcart

import kotlinx.coroutines.CoroutineScope
import r1.w1_2

internal class InvokeIfNotDone(
    private val sheetState: w1_2,
    private val onDone: () -> Unit,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (!sheetState.k()) {
            onDone()
        }
    }
}
