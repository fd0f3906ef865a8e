/*
 * Wraps the cart view model's continue-from-recipient step as a no-argument function object
 * forwarding each call.
 */
package address.form

internal class ContinueFromRecipientRef(
    private val viewModel: OstCartViewModel,
) : () -> Unit {
    fun continueFromRecipientAction() {
        viewModel.continueFromRecipient()
    }
    override fun invoke() {
        continueFromRecipientAction()
    }
}
