/*
 * Callback over AnalyticsDevSettings that passes each value straight to the analytics view model's
 * onSettingsChanged; as a data class, two handlers over equal view models compare equal.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.analytics.DebugMenuAnalyticsViewModel

private data class AnalyticsSettingsChangedHandler(private val viewModel: DebugMenuAnalyticsViewModel): (Preferences.AnalyticsDevSettings) -> Unit {
    override fun invoke(settings: Preferences.AnalyticsDevSettings) {
        viewModel.onSettingsChanged(settings)
    }
}
