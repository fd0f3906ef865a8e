/*
 * Calls onTriggerDeltaInfoClicked on the danger zone view model each time this no-argument
 * callback runs.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.dangerzone.DebugMenuDangerZoneViewModel

private data class TriggerDeltaInfoHandler(private val viewModel: DebugMenuDangerZoneViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onTriggerDeltaInfoClicked()
    }
}
