/*
 * Adapts a Boolean callback so each save-sender choice goes unchanged to onSaveSenderClicked on
 * the address form view model.
 */
package address.form

import address.AddressFormViewModel

private class SaveSenderBinding(
    private val viewModel: AddressFormViewModel,
) : (Boolean) -> Unit {
    override fun invoke(save: Boolean) = dispatchSaveSender(save)

    fun dispatchSaveSender(save: Boolean) {
        viewModel.onSaveSenderClicked(save)
    }
}
