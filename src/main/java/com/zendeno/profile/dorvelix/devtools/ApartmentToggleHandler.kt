/*
 * Wraps onIsApartmentClicked as a (Boolean) -> Unit and forwards the checked value unchanged.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ApartmentToggleHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(isApartment: Boolean) {
        model.onIsApartmentClicked(isApartment)
    }
}
