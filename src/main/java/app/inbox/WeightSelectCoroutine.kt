/*
 * Reports a type and weight pair once sheetState.i() has been called.
 */
package app.inbox

import com.zendeno.ost.data.Weight
import app.delivery.types.ProductType
import r1.w1_2

internal class WeightSelectCoroutine(
    private val sheetState: w1_2,
    private val onWeightSelected: (ProductType, Weight) -> Unit,
    private val type: ProductType,
    private val weight: Weight,
) {

    // Hides the sheet before reporting the selection
    suspend fun invokeSuspend() {
        // If i() throws, onWeightSelected is never called with this pair.
        sheetState.i()
        onWeightSelected(type, weight)
    }
}
