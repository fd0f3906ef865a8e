/*
 * Shared callback that accepts a LocalJalleVanSendReturnConfig and discards it, performing no
 * action.
 */
package com.zendeno.settings.developertoolscompose.ui.tracking

import com.zendeno.common.preferences.Preferences

private object LocalJalleVanSendReturnConfigNoOpCallback : (Preferences.LocalJalleVanSendReturnConfig) -> Unit {
    override fun invoke(it: Preferences.LocalJalleVanSendReturnConfig) {
    }
}
