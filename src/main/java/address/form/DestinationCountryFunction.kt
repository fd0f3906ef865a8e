/*
 * Binds onDestinationCountrySelected of the product flow view model as a callback that takes the
 * country string.
 */
package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for country destination changes
internal class DestinationCountryFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onDestinationCountrySelected", "onDestinationCountrySelected(Ljava/lang/String;)V", 0), (String) -> Unit {
    /**
     * No check is made here, so any string, including an empty one, reaches the view model.
     */
    override fun invoke(country: String) {
        (receiver as ProductFlowViewModel).onDestinationCountrySelected(country)
    }
}
