/*
 * Adapts a Boolean callback so each toggle passes the flag unchanged to onIsCompanyClicked on the
 * recipient view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class IsCompanyBinding(
    private val viewModel: OstAddressViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isCompany: Boolean) = dispatchIsCompanyClicked(isCompany)

    fun dispatchIsCompanyClicked(isCompany: Boolean) {
        viewModel.onIsCompanyClicked(isCompany)
    }
}
