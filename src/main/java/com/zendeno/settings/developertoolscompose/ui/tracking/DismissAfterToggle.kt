/*
 * Runs the selection callback with its fixed value first, then sets expanded to false so the menu
 * closes after the choice.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import androidx.compose.runtime.MutableState

private class DismissAfterToggle(
    private val onSelected: (Boolean) -> Unit,
    private val value: Boolean,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSelected(value)
        expanded.value = false
    }
}
