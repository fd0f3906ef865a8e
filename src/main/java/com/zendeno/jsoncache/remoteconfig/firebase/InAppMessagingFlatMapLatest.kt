/*
 * Emits exactly one boolean for each call. That value is the remote inAppMessagingEnabled, or the
 * locally stored flag when local overrides are on.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class InAppMessagingFlatMapLatest(private val featureToggleRepository: FeatureToggleRepository) {
    /**
     * Reads the current preferences once per call; each branch wraps one value in a single-element
     * flow, so emitAll emits once and returns.
     */
    suspend operator fun invoke(collector: FlowCollector<Boolean>, it: FirebaseFeatureToggle) {
        collector.emitAll(
            featureToggleRepository.preferencesRepository
                .currentPreferences()
                .let { preferences ->
                    // Locally overridden flags take precedence over the remote value
                    if (!preferences.overrideFeatureFlags) {
                        flowOf(it.inAppMessagingEnabled)
                    } else {
                        // The override path reads featureFlags() from the same preferences
                        // repository, not from the preferences object fetched above.
                        flowOf(
                            featureToggleRepository.preferencesRepository
                                .featureFlags()
                                .inAppMessagingEnabled
                        )
                    }
                }
        )
    }
}
