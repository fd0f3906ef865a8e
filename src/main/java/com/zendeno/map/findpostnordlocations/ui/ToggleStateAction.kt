/*
 * Flips the Boolean state first and then calls onClick, so onClick already sees the new value.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.runtime.MutableState

internal class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        onClick()
    }
}
