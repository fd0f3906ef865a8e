/*
 * Binds onDestinationCountrySelected of the product detail view model as a callback that takes one
 * string.
 */
package address.form

import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for country destination changes
internal class DestinationCountryRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(1, receiver, OstProductDetailViewModel::class.java, "onDestinationCountrySelected", "onDestinationCountrySelected(Ljava/lang/String;)V", 0), (String) -> Unit {
    /**
     * Nothing is checked or trimmed here, and the country string is forwarded to the receiver as
     * is, whether empty or not.
     */
    override fun invoke(country: String) {
        (receiver as OstProductDetailViewModel).onDestinationCountrySelected(country)
    }
}
