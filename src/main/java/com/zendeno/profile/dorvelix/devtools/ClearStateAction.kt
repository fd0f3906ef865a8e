/*
 * Sets the shared Compose MutableState to false on every call, whatever its current value.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.runtime.MutableState

internal class ClearStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
