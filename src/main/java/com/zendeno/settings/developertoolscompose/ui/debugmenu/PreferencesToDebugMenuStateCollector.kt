/*
 * Maps each Preferences emission to a DebugMenuState and passes it downstream. The environment is
 * read from the view model's commonPreferences at every emission, not from the emitted value. Mock
 * context and the force-mock-retirement flag come from the value, and the remaining fields are
 * constants.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.api.GlobalApiState
import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.BuildConfig
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesToDebugMenuStateCollector(
    private val collector: FlowCollector<DebugMenuState>,
    private val viewModel: DebugMenuViewModel,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val environment: GlobalApiState = GlobalApiState.values().first {
            it == viewModel.commonPreferences.globalApiState
        }
        val mockContext = value.mockContext
        collector.emit(
            DebugMenuState(
                environment,
                mockContext,
                "8.53.2",
                BuildConfig.APP_VERSION_CODE,
                "92e7832b10",
                value.forceMockRetirement,
            )
        )
    }
}
