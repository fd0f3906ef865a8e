/*
 * Sets the held Boolean MutableState to false on each call, regardless of its current value.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.runtime.MutableState

internal class SetStateFalseAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
