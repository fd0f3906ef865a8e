/*
 * Wraps OstCartViewModel.continueFromProductDetails as a no-argument function object that forwards
 * each invocation.
 */
package address.form

internal class ContinueFromProductDetailsRef(
    private val viewModel: OstCartViewModel,
) : () -> Unit {
    fun continueFromProductDetails2() {
        viewModel.continueFromProductDetails()
    }
    override fun invoke() {
        continueFromProductDetails2()
    }
}
