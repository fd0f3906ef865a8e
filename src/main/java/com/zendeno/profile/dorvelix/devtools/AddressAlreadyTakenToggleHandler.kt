/*
 * Passes each toggle value unchanged to the view model's onAddressAlreadyTakenClicked, as a
 * (Boolean) -> Unit callback.
 */
package com.zendeno.profile.dorvelix.devtools

internal class AddressAlreadyTakenToggleHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(isAddressAlreadyTaken: Boolean) {
        model.onAddressAlreadyTakenClicked(isAddressAlreadyTaken)
    }
}
