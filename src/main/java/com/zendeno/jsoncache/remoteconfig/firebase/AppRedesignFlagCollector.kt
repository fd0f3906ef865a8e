/*
 * Stores each boolean emitted into it as the app-redesign value in the repository's common
 * preferences, logging the value just before the write.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AppRedesignFlagCollector constructor(private val repository: FeatureToggleRepository) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onFlagChanged(value)
    }

    private suspend fun onFlagChanged(
        appRedesignEnabled: Boolean,
    ) {

        Timber.d("Feature flag value appRedesignEnabled will change on next app launch: $appRedesignEnabled")
        // Only the stored preference changes; this class applies nothing to the running app.
        repository.commonPreferences.appRedesignEnabled = appRedesignEnabled
    }
}
