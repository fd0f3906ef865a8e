/*
 * Function object that forwards every invocation straight to its wrapped callback.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

internal class BackButtonClickAction(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
