/*
 * Behaves like ContinueFromProductDetailsRef: a no-argument function object forwarding to
 * continueFromProductDetails on the cart view model.
 */
package address.form

internal class ContinueFromProductDetailsRefAlt(
    private val viewModel: OstCartViewModel,
) : () -> Unit {
    fun continueFromProductDetailsAlt() {
        viewModel.continueFromProductDetails()
    }
    override fun invoke() {
        continueFromProductDetailsAlt()
    }
}
