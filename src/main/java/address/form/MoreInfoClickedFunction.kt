/*
 * Binds onMoreInfoClicked of the product detail view model as a callback that takes the
 * MoreInformation item that was clicked.
 */
package address.form

import app.navigation.choice.MoreInformation
import app.navigation.choice.OstProductDetailViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for more info clicks
internal class MoreInfoClickedFunction(
    receiver: OstProductDetailViewModel
) : FunctionReference(1, receiver, OstProductDetailViewModel::class.java, "onMoreInfoClicked", "onMoreInfoClicked(Lcom/zendeno/ost/productpreparationflow/productdetail/se/MoreInformation;)V", 0), (MoreInformation) -> Unit {
    /**
     * The info object is passed on unchanged, and this class adds no handling of its own.
     */
    override fun invoke(info: MoreInformation) {
        (receiver as OstProductDetailViewModel).onMoreInfoClicked(info)
    }
}
