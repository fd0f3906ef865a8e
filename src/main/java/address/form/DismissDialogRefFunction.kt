/*
 * Binds onDismissDialog of the product detail view model as a callback with no arguments for
 * dismissing dialogs.
 */
package address.form

import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for dismissing dialogs
internal class DismissDialogRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(0, receiver, OstProductDetailViewModel::class.java, "onDismissDialog", "onDismissDialog()V", 0), () -> Unit {
    /**
     * The cast matches the constructor's receiver type, so it cannot fail for objects built
     * through this constructor.
     */
    override fun invoke() {
        (receiver as OstProductDetailViewModel).onDismissDialog()
    }
}
