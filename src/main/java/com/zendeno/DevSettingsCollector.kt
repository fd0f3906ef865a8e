/*
 * Copies the six analytics dev-setting flags from each Preferences value into a newly built
 * AnalyticsDebugging. The new object replaces the provider's current one.
 */
package com.zendeno

import com.zendeno.common.analytics.AnalyticsDebugging
import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the analytics dev settings from the application's [preferencesFlow][com.zendeno.common.preferences.PreferencesRepository.preferencesFlow]
 * and stores them as the provider's [AnalyticsDebugging].
 */
internal class DevSettingsCollector(private val provider: AnalyticsDebuggingProvider) : FlowCollector<Preferences> {
  /**
   * collect calls this once per emitted value. The mapping itself is in applyDevSettings, which
   * can also be called directly.
   */
  override suspend fun emit(value: Preferences) {
    applyDevSettings(value)
  }

  suspend fun applyDevSettings(preferences: Preferences) {
    with(preferences.analyticsDevSettings) {
      // A new object replaces the old one rather than being changed in place, so a reference a
      // caller already holds keeps the earlier settings.
      provider.analyticsDebugging = AnalyticsDebugging(
        debug = debug,
        notifications = notifications,
        events = events,
        ecommerce = ecommerce,
        screens = screens,
        userProperties = userProperties,
      )
    }
  }
}
