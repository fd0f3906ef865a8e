/*
 * Adapter that passes each string it receives unchanged to the wrapped callback.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

private class StringCallbackAdapter(
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        callback(it)
    }
}
