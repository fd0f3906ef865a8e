/*
 * Callback that hands onValueChange the opposite of its stored value, so false gives true.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionFour(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
