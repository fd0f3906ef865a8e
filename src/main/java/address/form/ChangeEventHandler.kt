/*
 * Routes each DestinationWeightChange to the product detail view model, where ChangeWeight
 * refreshes weights and ChangeDestination refreshes countries.
 */
package address.form

import app.navigation.choice.DestinationWeightChange
import app.navigation.choice.OstProductDetailViewModel

private class ChangeEventHandler(
    private val viewModel: OstProductDetailViewModel,
) : (DestinationWeightChange) -> Unit {
    override fun invoke(change: DestinationWeightChange) = dispatchChange(change)

    fun dispatchChange(change: DestinationWeightChange) {
        // Any other value falls to the else branch and triggers no refresh.
        when (change) {
            DestinationWeightChange.ChangeWeight -> viewModel.refreshWeights()
            DestinationWeightChange.ChangeDestination -> viewModel.refreshCountries()
            else -> Unit
        }
    }
}
