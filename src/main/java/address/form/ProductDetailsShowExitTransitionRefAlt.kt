/*
 * Same as ProductDetailsShowExitTransitionRef, returning the view model's exit-transition flag on
 * each call.
 */
package address.form

internal class ProductDetailsShowExitTransitionRefAlt(
    private val viewModel: OstCartViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.productDetailsShowExitTransition()
}
