/*
 * Callback over SysaLorDevSettings that passes each settings value straight to the SysaLor view
 * model's onSettingsChanged, with no filtering or comparison.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.sysalor.DebugMenuSysaLorViewModel

private data class SysaLorSettingsHandler(private val viewModel: DebugMenuSysaLorViewModel): (Preferences.SysaLorDevSettings) -> Unit {
    override fun invoke(settings: Preferences.SysaLorDevSettings) {
        viewModel.onSettingsChanged(settings)
    }
}
