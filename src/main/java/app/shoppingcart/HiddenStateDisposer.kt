/*
 * Suspending effect body that acts only when shouldDispose is true and the sheet state's e() and
 * g() both equal x1_2.Hidden; otherwise it does nothing.
 */
package app.shoppingcart

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r1.w1_2
import r1.x1_2

internal class HiddenStateDisposer(
    private val shouldDispose: Boolean,
    private val sheetState: w1_2,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        // Acts only when the sheet is fully hidden
        if (shouldDispose &&
            sheetState.e() == x1_2.Hidden &&
            sheetState.g() == x1_2.Hidden
        ) {
            // The coroutine runs on the stored scope rather than effectScope, so it outlives the
            // effect. If the keyboard controller is null, only b() is skipped, and l() still runs
            // after it.
            scope.launch {
                keyboardController?.b()
                sheetState.l()
            }
        }
    }
}
