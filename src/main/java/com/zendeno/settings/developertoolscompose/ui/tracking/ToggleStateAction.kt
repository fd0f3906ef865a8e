/*
 * Action that flips the Boolean in the given state, reading and writing it through
 * ToggleStateHolder.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.runtime.MutableState

private class ToggleStateAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        ToggleStateHolder.set(state, !ToggleStateHolder.get(state))
    }
}
