/*
 * On invoke, it calls the listener with !value; the captured value itself never changes.
 */
package com.zendeno.profile.dorvelix.devtools

internal class ToggleActionOne(
    private val onValueChange: (Boolean) -> Unit,
    private val value: Boolean
) : () -> Unit {
    override fun invoke() {
        onValueChange(!value)
    }
}
