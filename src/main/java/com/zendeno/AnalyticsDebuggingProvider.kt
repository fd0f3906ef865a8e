/*
 * Holds the current analytics debugging settings and keeps them in step with stored preferences.
 * Construction launches a coroutine in the application scope, and that coroutine passes each
 * emitted Preferences to a DevSettingsCollector.
 */
package com.zendeno

import com.zendeno.common.analytics.AnalyticsDebugging
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class AnalyticsDebuggingProvider @Inject constructor(
  private val preferencesRepository: PreferencesRepository,
  @ApplicationScope private val applicationScope: CoroutineScope,
) {
  /**
   * Holds a default-constructed value until the first preferences emission arrives. After that,
   * the collector replaces it on each emission.
   */
  var analyticsDebugging = AnalyticsDebugging()

  init {
    applicationScope.launch {
      preferencesRepository.preferencesFlow.collect(DevSettingsCollector(this@AnalyticsDebuggingProvider))
    }
  }
}
