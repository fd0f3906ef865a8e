/*
 * Inverts the shared boolean state each time it runs as a callback.
 */
package com.zendeno.tracking.returncode

import androidx.compose.runtime.MutableState

internal class ToggleShowCodeAsText(val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = !flag.value
    }
}
