/*
 * Toggles terms acceptance by passing onToggle the negation of state.hasAcceptedTerms.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class AcceptTermsToggleAction(
    private val onToggle: (Boolean) -> Unit,
    private val state: OstShoppingCartState,
) : () -> Unit {
    /**
     * The value sent is the requested new state, so false becomes true.
     */
    override fun invoke(){
        onToggle(!state.hasAcceptedTerms)
    }
}
