/*
 * Turns a Boolean and its change handler into a tap callback that sends the opposite value.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionTwo(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
