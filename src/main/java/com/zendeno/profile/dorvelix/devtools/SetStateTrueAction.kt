/*
 * Sets the held Boolean MutableState to true on every call, so repeated calls leave it true.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.runtime.MutableState

internal class SetStateTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
