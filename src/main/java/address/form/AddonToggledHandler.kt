/*
 * Forwards each addon toggle from the section UI to the product flow view model.
 */
package address.form

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductSection
import app.checkout.state.ProductFlowViewModel

// Lambda handling addon toggled - sets selected
internal class AddonToggledHandler(
    private val viewModel: ProductFlowViewModel
) : (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit {
    override fun invoke(addon: OstDkProductSection.AdditionalServices.AdditionalService, selected: Boolean) {
        // Unlike the id-based handler, the whole addon object is passed along with its new flag.
        viewModel.setAddonSelected(addon, selected)
    }
}
