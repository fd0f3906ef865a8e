/*
 * Passes the negation of state.hasAcceptedTerms, read at each invocation, to onFlagChange.
 */
package app.shoppingcart

internal class InvertedFlagAction(
    private val onFlagChange: (Boolean) -> Unit,
    private val state: ShoppingCartState,
) : () -> Unit {
    override operator fun invoke() {
        onFlagChange(!state.hasAcceptedTerms)
    }
}
