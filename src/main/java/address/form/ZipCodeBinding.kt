/*
 * Adapts a String callback so each zip code change goes unchanged to onZipCodeChanged on the
 * recipient view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class ZipCodeBinding(
    private val viewModel: OstAddressViewModel,
) : (String) -> Unit {
    override fun invoke(zipCode: String) = dispatchZipCodeChanged(zipCode)

    fun dispatchZipCodeChanged(zipCode: String) {
        viewModel.onZipCodeChanged(zipCode)
    }
}
