/*
 * Binds onContinueClicked of the product detail view model as a callback with no arguments that
 * carries reference metadata.
 */
package address.form

import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for continue clicks
internal class ContinueClickedRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(0, receiver, OstProductDetailViewModel::class.java, "onContinueClicked", "onContinueClicked()V", 0), () -> Unit {
    /**
     * The receiver is the object given to the constructor, so this cast matches its declared type.
     */
    override fun invoke() {
        (receiver as OstProductDetailViewModel).onContinueClicked()
    }
}
