/*
 * Wraps onContinueClicked of the product flow view model as a bound function reference with no
 * arguments.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for continue clicks
internal class ContinueClickedFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(0, receiver, ProductFlowViewModel::class.java, "onContinueClicked", "onContinueClicked()V", 0), () -> Unit {
    /**
     * The cast holds because the constructor only accepts that view model as receiver.
     */
    override fun invoke() {
        (receiver as ProductFlowViewModel).onContinueClicked()
    }
}
