/*
 * Binds onDeliveryOptionSelected of the product flow view model as a callback that takes one
 * delivery option.
 */
package address.form

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductSection
import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for delivery option selection
internal class DeliveryOptionFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onDeliveryOptionSelected", "onDeliveryOptionSelected(Lcom/zendeno/ost/productpreparationflow/productdetail/dk/OstDkProductSection\$DeliveryOptions\$Option;)V", 0), (OstDkProductSection.DeliveryOptions.Option) -> Unit {
    /**
     * Option is a nested class, so the signature string names it with dollar separators. These are
     * escaped in the Kotlin literal so they are not read as string templates.
     */
    override fun invoke(option: OstDkProductSection.DeliveryOptions.Option) {
        (receiver as ProductFlowViewModel).onDeliveryOptionSelected(option)
    }
}
