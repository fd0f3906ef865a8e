/*
 * Run as a no-argument function, it reports the inverted captured Boolean to onValueChange.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionThree(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
