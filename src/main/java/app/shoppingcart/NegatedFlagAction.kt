package app.shoppingcart

internal class NegatedFlagAction(
    private val onFlagChange: (Boolean) -> Unit,
    private val state: ShoppingCartState,
) : () -> Unit {
    override operator fun invoke() {
        // Sends the inverse of hasAcceptedTerms; repeated calls alternate true and false.
        onFlagChange(!state.hasAcceptedTerms)
    }
}
