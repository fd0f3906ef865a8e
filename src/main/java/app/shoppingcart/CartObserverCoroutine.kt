package app.shoppingcart

/**
 * Observes the shopping cart [OstCart] flow and runs side effects when the cart changes:
 *
 * - Tracks the checkout-started event in analytics whenever the cart updates.
 **/
private suspend fun CartObserverCoroutine(checkout: CheckoutViewModel) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    checkout.syvaRen.collect(CartUpdateCollector)
}
