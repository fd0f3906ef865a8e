/*
 * Exposes clearForm, which only calls refreshCountry on the recipient view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class ClearFormCoroutine(
    private val viewModel: OstAddressViewModel,
) {
    fun clearForm() {
        viewModel.refreshCountry()
    }
}
