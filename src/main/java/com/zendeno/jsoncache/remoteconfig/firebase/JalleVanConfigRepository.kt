/*
 * Builds a JalleVanConfig from stored preferences and reads the remote value only when the local
 * override flag is off.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.PreferencesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
class JalleVanConfigRepository @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {
    suspend operator fun invoke(): JalleVanConfig {
        // This one preferences snapshot supplies both the override flag and the local config.
        val currentPreferences = preferencesRepository.currentPreferences()
        // With the override on, remoteConfig is null and the remote flow is never collected.
        if (currentPreferences.overrideRemoteJalleVanSendReturnConfig) {
            val localConfig = currentPreferences.localJalleVanSendReturnConfig
            return JalleVanConfig(localConfig = localConfig, remoteConfig = null)
        }
        // first() suspends until the flow emits, then keeps only that first value.
        val remoteConfig = remoteConfigRepository.remoteJalleVanConfigRemoteConfig.first()
        return JalleVanConfig(localConfig = currentPreferences.localJalleVanSendReturnConfig,
            remoteConfig = remoteConfig)
    }
}
