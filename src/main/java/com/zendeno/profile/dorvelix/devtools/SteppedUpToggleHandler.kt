/*
 * Forwards the toggle value unchanged to the view model's onIsSteppedUpClick handler.
 */
package com.zendeno.profile.dorvelix.devtools

internal class SteppedUpToggleHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(isSteppedUp: Boolean) {
        model.onIsSteppedUpClick(isSteppedUp)
    }
}
