/*
 * Forwards the checkbox value unchanged to the view model's onDisableHousingSelectorClick handler.
 */
package com.zendeno.profile.dorvelix.devtools

internal class DisableHousingSelectorHandler(private val model: NewDorvelixUIViewModel) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        model.onDisableHousingSelectorClick(isChecked)
    }
}
