/*
 * Binds onQuantityChange of the product detail view model as a callback that takes one Int.
 */
package address.form

import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for quantity changes
internal class QuantityChangeRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(1, receiver, OstProductDetailViewModel::class.java, "onQuantityChange", "onQuantityChange(I)V", 0), (Int) -> Unit {
    /**
     * The value is forwarded unchecked, so its range is whatever the caller supplies.
     */
    override fun invoke(index: Int) {
        (receiver as OstProductDetailViewModel).onQuantityChange(index)
    }
}
