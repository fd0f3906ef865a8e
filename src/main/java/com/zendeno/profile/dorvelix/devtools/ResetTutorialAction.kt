/*
 * Adapts the view model's onResetTutorialClick to a no-argument callback and calls it once per
 * invocation.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ResetTutorialAction(
    private val model: NewDorvelixUIViewModel
) : () -> Unit {

    override fun invoke() {
        model.onResetTutorialClick()
    }
}
