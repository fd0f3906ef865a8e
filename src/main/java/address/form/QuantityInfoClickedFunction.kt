/*
 * Binds onQuantityInfoClicked of the product flow view model as a click callback with no
 * arguments.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for quantity info clicks
internal class QuantityInfoClickedFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(0, receiver, ProductFlowViewModel::class.java, "onQuantityInfoClicked", "onQuantityInfoClicked()V", 0), () -> Unit {
    /**
     * Each click results in exactly one call on the bound receiver.
     */
    override fun invoke() {
        (receiver as ProductFlowViewModel).onQuantityInfoClicked()
    }
}
