/*
 * Binds onWeightSelected of the product detail view model as a callback that takes one Weight.
 */
package address.form

import com.zendeno.ost.data.Weight
import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for weight selection
internal class WeightSelectedRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(1, receiver, OstProductDetailViewModel::class.java, "onWeightSelected", "onWeightSelected(Lcom/zendeno/ost/data/Weight;)V", 0), (Weight) -> Unit {
    /**
     * Apart from its receiver type, this matches the product flow variant, and the weight is
     * passed on unchanged.
     */
    override fun invoke(weight: Weight) {
        (receiver as OstProductDetailViewModel).onWeightSelected(weight)
    }
}
