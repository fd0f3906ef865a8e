/*
 * Exposes onContinueSizeWeightAlert of the product flow view model as a bound callback with no
 * arguments.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for continuing after size/weight alert
internal class ContinueSizeWeightAlertFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(0, receiver, ProductFlowViewModel::class.java, "onContinueSizeWeightAlert", "onContinueSizeWeightAlert()V", 0), () -> Unit {
    /**
     * The method is called directly on the bound receiver, while the name and signature strings
     * describe the reference for reflection and equality.
     */
    override fun invoke() {
        (receiver as ProductFlowViewModel).onContinueSizeWeightAlert()
    }
}
