/*
 * Action that calls its callback with null on every invocation and never passes a config value.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private class NullLocalJalleVanCallbackAction(
    private val callback: (Preferences.LocalJalleVanSendReturnConfig?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(null)
    }
}
