/*
 * Binds onDismissDialog of the product flow view model as a callback with no arguments.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for dismissing dialogs
internal class DismissDialogFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(0, receiver, ProductFlowViewModel::class.java, "onDismissDialog", "onDismissDialog()V", 0), () -> Unit {
    /**
     * Each call dismisses through the bound receiver, and no state is kept in this class.
     */
    override fun invoke() {
        (receiver as ProductFlowViewModel).onDismissDialog()
    }
}
