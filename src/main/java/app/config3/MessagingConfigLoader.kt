/*
 * Builds a MessagingConfig from stored preferences. With the override switch on, only the local
 * config is used; otherwise the first value of the remote config flow is awaited and passed
 * alongside the local one.
 */
package app.config3

import app.preferences.OrderService
import kotlinx.coroutines.flow.first

internal class MessagingConfigLoader(
    private val preferencesRepository: OrderService,
    private val remoteConfigRepository: RemoteConfigRepository
) {
    suspend fun loadConfig(): MessagingConfig {
        val userPreferences = preferencesRepository.readData()

        return if (userPreferences.overrideRemoteJalleVanSendReturnConfig) {
            MessagingConfig(userPreferences.localJalleVanSendReturnConfig, null)
        } else {
            MessagingConfig(
                userPreferences.localJalleVanSendReturnConfig,
                remoteConfigRepository.jalleVanSendReturnConfig.first()
            )
        }
    }
}
