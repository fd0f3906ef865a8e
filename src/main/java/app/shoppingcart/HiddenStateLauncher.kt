/*
 * Suspending effect body that launches i() on the sheet state on the stored scope. It does so only
 * when keepHidden is false and e() or g() differs from x1_2.Hidden.
 */
package app.shoppingcart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2
import r1.x1_2

internal class HiddenStateLauncher(
    private val sheetState: w1_2,
    private val keepHidden: Boolean,
    private val scope: CoroutineScope,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // Acts only while the sheet is not fully hidden
        if ((sheetState.e() != x1_2.Hidden ||
                sheetState.g() != x1_2.Hidden) &&
            !keepHidden
        ) {
            // The coroutine is launched on the stored scope, not effectScope, so its lifetime
            // follows that scope.
            scope.launch {
                sheetState.i()
            }
        }
    }
}
