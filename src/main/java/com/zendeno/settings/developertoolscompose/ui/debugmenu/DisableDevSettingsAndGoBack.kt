/*
 * Disables dev settings through the danger zone view model, then calls onBack; onBack runs only if
 * that first call returns without throwing.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.dangerzone.DebugMenuDangerZoneViewModel

private data class DisableDevSettingsAndGoBack(private val viewModel: DebugMenuDangerZoneViewModel, private val onBack: () -> Unit): () -> Unit {
    override fun invoke() {
        viewModel.onDisableDevSettingsClicked()
        onBack()
    }
}
