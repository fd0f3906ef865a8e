/*
 * Launches one coroutine per type and weight pick in scope, each running WeightSelectCoroutine
 * with the shared sheetState and callback.
 */
package app.inbox

import com.zendeno.ost.data.Weight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.delivery.types.ProductType
import r1.w1_2

internal class WeightSelectHandler(
    private val scope: CoroutineScope,
    private val sheetState: w1_2,
    private val onWeightSelected: (ProductType, Weight) -> Unit
) : (ProductType, Weight) -> Unit {
    override fun invoke(type: ProductType, weight: Weight) {
        // Several quick picks start separate coroutines, and invoke itself never waits for them.
        scope.launch {
            WeightSelectCoroutine(
                sheetState,
                onWeightSelected,
                type,
                weight
            ).invokeSuspend()
        }
    }
}
