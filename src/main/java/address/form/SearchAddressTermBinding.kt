/*
 * Adapts a String callback so each search term change goes unchanged to onSearchAddressTermChanged
 * on the recipient address view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class SearchAddressTermBinding(
    private val viewModel: OstAddressViewModel,
) : (String) -> Unit {
    override fun invoke(term: String) = dispatchSearchAddressTermChanged(term)

    fun dispatchSearchAddressTermChanged(term: String) {
        viewModel.onSearchAddressTermChanged(term)
    }
}
