/*
 * Wraps analytics developer settings for the debug menu, defaulting to fresh settings.
 */
package com.zendeno.settings.developertoolscompose.ui.analytics

import com.zendeno.common.preferences.Preferences

data class DebugMenuAnalyticsState(
    val settings: Preferences.AnalyticsDevSettings = Preferences.AnalyticsDevSettings()
)
