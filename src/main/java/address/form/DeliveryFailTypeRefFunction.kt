/*
 * This is the same delivery-fail callback as the product flow variant, but it is bound to the
 * product detail view model instead.
 */
package address.form

import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for delivery fail type selection
internal class DeliveryFailTypeRefFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(1, receiver, OstProductDetailViewModel::class.java, "onIfDeliveryFailsTypeSelected", "onIfDeliveryFailsTypeSelected(Lcom/zendeno/ost/productpreparationflow/productdetail/common/DeliveryFailType;)V", 0), (DeliveryFailType) -> Unit {
    /**
     * The option goes straight to the receiver, and the JVM signature string names the full
     * DeliveryFailType class so the reference identifies the method by its parameter type.
     */
    override fun invoke(option: DeliveryFailType) {
        (receiver as OstProductDetailViewModel).onIfDeliveryFailsTypeSelected(option)
    }
}
