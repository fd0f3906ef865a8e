/*
 * On each collection, this Flow collects preferencesFlow and converts every Preferences value into
 * a DebugMenuState through a fresh PreferencesToDebugMenuStateCollector. Each converted state is
 * emitted downstream inside the same collect call.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesToDebugMenuStateFlow(
    private val preferencesFlow: Flow<Preferences>,
    private val viewModel: DebugMenuViewModel,
) : Flow<DebugMenuState> {
    override suspend fun collect(collector: FlowCollector<DebugMenuState>) {
        preferencesFlow.collect(
            PreferencesToDebugMenuStateCollector(
                collector = collector,
                viewModel = viewModel,
            )
        )
    }
}
