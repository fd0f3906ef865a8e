/*
 * Adapts a Boolean callback so each toggle passes the flag unchanged to onIsCompanyClicked on the
 * address form view model.
 */
package address.form

import address.AddressFormViewModel

private class SenderIsCompanyBinding(
    private val viewModel: AddressFormViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isCompany: Boolean) = dispatchIsCompanyClicked(isCompany)

    fun dispatchIsCompanyClicked(isCompany: Boolean) {
        viewModel.onIsCompanyClicked(isCompany)
    }
}
