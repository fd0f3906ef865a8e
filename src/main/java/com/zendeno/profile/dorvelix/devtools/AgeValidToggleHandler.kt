/*
 * Forwards the toggle value unchanged to the view model's onIsAgeValidClick handler.
 */
package com.zendeno.profile.dorvelix.devtools

internal class AgeValidToggleHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(isAgeValid: Boolean) {
        model.onIsAgeValidClick(isAgeValid)
    }
}
