/*
 * Forwards each addon toggle from the product info list to the product detail view model.
 */
package address.form

import app.navigation.choice.OstProductDetailViewModel
import app.navigation.choice.ProductInfoItem

// Lambda handling addon selection - calls setAdditionalService
internal class AddonSelectionHandler(
    private val viewModel: OstProductDetailViewModel
) : (ProductInfoItem.AdditionalServices.AdditionalService, Boolean) -> Unit {
    override fun invoke(addon: ProductInfoItem.AdditionalServices.AdditionalService, selected: Boolean) {
        // Only the addon's id goes on with the flag, so the view model sees nothing else of the
        // addon.
        viewModel.setAdditionalService(addon.id, selected)
    }
}
