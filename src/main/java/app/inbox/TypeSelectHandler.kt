/*
 * Turns a type pick into a launched coroutine: invoke starts TypeSelectCoroutine in scope with the
 * sheet state, the callback, the chosen type and the visibility state.
 */
package app.inbox

import app.ui.compose.VisibilityStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.delivery.types.ProductType
import r1.w1_2

internal class TypeSelectHandler(
    private val scope: CoroutineScope,
    private val sheetState: w1_2,
    private val onTypeSelected: (ProductType) -> Unit,
    private val visibilityState: VisibilityStateHolder
) : (ProductType) -> Unit {
    /**
     * invoke returns at once; the callback and dismiss() run later inside the coroutine.
     */
    override fun invoke(type: ProductType) {
        scope.launch {
            TypeSelectCoroutine(
                sheetState,
                onTypeSelected,
                type,
                visibilityState
            ).invokeSuspend()
        }
    }
}
