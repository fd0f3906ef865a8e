/*
 * Binds onIfDeliveryFailsTypeSelected of the product flow view model as a callback that takes one
 * DeliveryFailType.
 */
package address.form

import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for delivery fail type selection
internal class DeliveryFailTypeFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onIfDeliveryFailsTypeSelected", "onIfDeliveryFailsTypeSelected(Lcom/zendeno/ost/productpreparationflow/productdetail/common/DeliveryFailType;)V", 0), (DeliveryFailType) -> Unit {
    /**
     * Arity 1 in the constructor matches this single parameter, and the chosen option is passed
     * through to the receiver unchanged.
     */
    override fun invoke(option: DeliveryFailType) {
        (receiver as ProductFlowViewModel).onIfDeliveryFailsTypeSelected(option)
    }
}
