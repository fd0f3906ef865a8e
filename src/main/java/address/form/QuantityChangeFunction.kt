/*
 * Binds onQuantityChange of the product flow view model as a callback that takes an Int.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for quantity change
internal class QuantityChangeFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onQuantityChange", "onQuantityChange(I)V", 0), (Int) -> Unit {
    /**
     * Any Int, including zero or a negative value, is forwarded with no range check here.
     */
    override fun invoke(quantity: Int) {
        (receiver as ProductFlowViewModel).onQuantityChange(quantity)
    }
}
