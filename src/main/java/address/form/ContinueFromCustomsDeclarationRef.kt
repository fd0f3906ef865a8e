/*
 * Adapts OstCartViewModel's continue-from-customs-declaration step into a no-argument function
 * object; invoke forwards each call.
 */
package address.form

internal class ContinueFromCustomsDeclarationRef(
    private val viewModel: OstCartViewModel,
) : () -> Unit {
    fun continueFromCustomsDeclarationAction() {
        viewModel.continueFromCustomsDeclaration()
    }
    override fun invoke() {
        continueFromCustomsDeclarationAction()
    }
}
