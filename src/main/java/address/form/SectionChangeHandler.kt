/*
 * Maps each change request to a refresh call on the product flow view model.
 */
package address.form

import app.checkout.state.ChangeRequestType
import app.checkout.state.ProductFlowViewModel

// Lambda handling section changes from edit request events
internal class SectionChangeHandler(
    private val viewModel: ProductFlowViewModel
) : (ChangeRequestType) -> Unit {
    override fun invoke(it: ChangeRequestType) {
        // Only weight and destination changes trigger a refresh, and every other request type is
        // ignored.
        when (it) {
            ChangeRequestType.ChangeWeight -> viewModel.refreshPackageProducts()
            ChangeRequestType.ChangeDestination -> viewModel.refreshCountries()
            else -> Unit
        }
    }
}
