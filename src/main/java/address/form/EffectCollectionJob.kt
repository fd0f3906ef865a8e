/*
 * Suspends for as long as the calling coroutine runs, turning each destination emitted by the cart
 * view model's events into a navigation action.
 */
package address.form

import app.state.NavHostController

suspend fun effectCollectionJob(
    viewModel: OstCartViewModel,
    navController: NavHostController,
    onExit: () -> Unit,
) {
    // collect suspends until the events flow completes or the calling coroutine is cancelled,
    // handling each value before taking the next.
    viewModel.events.collect { destination ->
        when (destination) {
            OstCartViewModel.Destination.Sender -> navController.navigate(ProductRoute.SenderAddress.route)

            OstCartViewModel.Destination.Recipient -> navController.navigate(ProductRoute.RecipientAddress.route)

            OstCartViewModel.Destination.AddToCartLoading -> navController.navigate(ProductRoute.AddToCartLoading.route)

            OstCartViewModel.Destination.CustomsDeclaration -> navController.navigate(ProductRoute.CustomsDeclaration.route)

            // Exit is the only listed destination not mapped to a route; it hands control to the
            // caller, and unlisted destinations are ignored.
            OstCartViewModel.Destination.Exit -> onExit()

            else -> {}
        }
    }
}
