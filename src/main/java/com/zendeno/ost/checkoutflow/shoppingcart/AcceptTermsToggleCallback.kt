/*
 * Inverts state.hasAcceptedTerms and passes the result to onToggle when invoked.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

private class AcceptTermsToggleCallback(
    private val onToggle: (Boolean) -> Unit,
    private val state: OstShoppingCartState,
) : () -> Unit {
    /**
     * The value sent is the requested new state, so true becomes false.
     */
    override fun invoke(){
        onToggle(!state.hasAcceptedTerms)
    }
}
