/*
 * Each call sends !value to the listener; because value is fixed, repeated calls send the same
 * result.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionSix(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
