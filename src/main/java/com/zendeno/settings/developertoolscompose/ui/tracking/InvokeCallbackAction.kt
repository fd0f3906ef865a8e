/*
 * Function object that calls its wrapped callback on each invocation.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private class InvokeCallbackAction(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
