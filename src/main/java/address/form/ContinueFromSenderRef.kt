/*
 * Wraps the cart view model's continue-from-sender step as a no-argument function object.
 */
package address.form

internal class ContinueFromSenderRef(
    private val viewModel: OstCartViewModel,
) : () -> Unit {
    fun continueFromSender2() {
        viewModel.continueFromSender()
    }
    override fun invoke() {
        continueFromSender2()
    }
}
