/*
 * Binds onWeightSelected of the product flow view model as a callback that takes the chosen
 * Weight.
 */
package address.form

import com.zendeno.ost.data.Weight
import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for weight selection
internal class WeightSelectedFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onWeightSelected", "onWeightSelected(Lcom/zendeno/ost/data/Weight;)V", 0), (Weight) -> Unit {
    /**
     * The weight is passed through unchanged, and the cast holds because the constructor accepts
     * only this view model.
     */
    override fun invoke(weight: Weight) {
        (receiver as ProductFlowViewModel).onWeightSelected(weight)
    }
}
