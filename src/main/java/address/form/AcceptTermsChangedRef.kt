/*
 * Adapts the customs view model's accept-terms handler into a (Boolean) -> Unit; invoke forwards
 * the flag unchanged.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class AcceptTermsChangedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (Boolean) -> Unit {
    fun acceptTermsChanged(accepted: Boolean) {
        viewModel.onAcceptTermsChanged(accepted)
    }
    override fun invoke(accepted: Boolean) {
        acceptTermsChanged(accepted)
    }
}
