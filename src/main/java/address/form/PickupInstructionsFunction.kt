/*
 * Binds onPickupInstructionsChanged of the product flow view model as a callback for edited pickup
 * instruction text.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for pickup instruction changes
internal class PickupInstructionsFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onPickupInstructionsChanged", "onPickupInstructionsChanged(Ljava/lang/String;)V", 0), (String) -> Unit {
    /**
     * Every change is forwarded as is, with no trimming or debouncing done here.
     */
    override fun invoke(instructions: String) {
        (receiver as ProductFlowViewModel).onPickupInstructionsChanged(instructions)
    }
}
