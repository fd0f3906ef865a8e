/*
 * Runs the type-selection steps in a fixed order inside one coroutine.
 */
package app.inbox

import app.ui.compose.VisibilityStateHolder
import app.delivery.types.ProductType
import r1.w1_2

internal class TypeSelectCoroutine(
    private val sheetState: w1_2,
    private val onTypeSelected: (ProductType) -> Unit,
    private val type: ProductType,
    private val visibilityState: VisibilityStateHolder,
) {

    // Hides the sheet before reporting the selection
    suspend fun invokeSuspend() {
        // onTypeSelected and dismiss() run only after this call returns.
        sheetState.i()
        onTypeSelected(type)
        // dismiss() runs last, after the selection has been reported.
        visibilityState.dismiss()
    }
}
