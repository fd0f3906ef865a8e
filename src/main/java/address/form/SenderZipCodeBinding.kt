/*
 * Adapts a String callback so each zip code change goes unchanged to onZipCodeChanged on the
 * address form view model.
 */
package address.form

import address.AddressFormViewModel

private class SenderZipCodeBinding(
    private val viewModel: AddressFormViewModel,
) : (String) -> Unit {
    override fun invoke(zipCode: String) = dispatchZipCodeChanged(zipCode)

    fun dispatchZipCodeChanged(zipCode: String) {
        viewModel.onZipCodeChanged(zipCode)
    }
}
