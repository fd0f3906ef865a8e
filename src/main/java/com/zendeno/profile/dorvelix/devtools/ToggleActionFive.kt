/*
 * Invoking it passes the inverse of the captured value to the listener, so true yields false.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionFive(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
