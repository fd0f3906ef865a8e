/*
 * Exposes the cart view model's product-details exit-transition decision as a () -> Boolean.
 */
package address.form

internal class ProductDetailsShowExitTransitionRef(
    private val viewModel: OstCartViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.productDetailsShowExitTransition()
}
