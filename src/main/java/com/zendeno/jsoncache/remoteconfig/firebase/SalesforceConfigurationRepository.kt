/*
 * Resolves which Salesforce FAQ and messaging-in-app environments to use by joining stored backend
 * choices with a remote-config snapshot kept in a state flow. preferencesFlow turns each
 * preferences emission into backend choices, and the two environment flows combine those choices
 * with the latest snapshot, asking each backend for a per-country status.
 * updateSalesforceConfiguration replaces the snapshot, so both combined flows resolve again. The
 * availability checks read the current snapshot synchronously instead of waiting on a flow.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.api.GlobalApiState
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend
import com.zendeno.jsoncache.remoteconfig.RemoteConfigSalesforce
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.preferences.CommonPreferences

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

import timber.log.Timber

@Singleton
class SalesforceConfigurationRepository @Inject constructor(
    preferencesRepository: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
) {

    /**
     * Starts with a default-constructed config so the combined flows can emit before any remote
     * JSON arrives; updateSalesforceConfiguration is the only writer in this class.
     */
    private val remoteConfigState = MutableStateFlow(RemoteConfigSalesforce())
    /**
     * Each emission of the preferences repository rereads faqBackend from commonPreferences, while
     * the messaging backend comes from the emitted prefs, falling back to the current API
     * environment.
     */
    val preferencesFlow: Flow<SalesforceConfigurationPreferences> = preferencesRepository.preferencesFlow
        .map { prefs ->
            SalesforceConfigurationPreferences(
                faqBackend = commonPreferences.faqBackend,
                // Without a stored choice, use the backend matching the current API environment
                messagingInAppBackend = prefs.messagingInAppBackend ?: when (commonPreferences.globalApiState) {
                    GlobalApiState.PROD -> MessagingInAppBackend.Prod
                    GlobalApiState.AT -> MessagingInAppBackend.BusinessSandbox
                },
            )
        }

    /**
     * combine emits once both sources have a value, then resolves again whenever either
     * preferences or the remote config changes.
     */
    private val faqEnvironmentFlow: Flow<SalesforceFaqEnvironment?> = combine(preferencesFlow, remoteConfigState) { preferences, remoteConfig ->
        resolveFaqEnvironment(
            backend = preferences.faqBackend,
            remoteConfig = remoteConfig,
        )
    }

    val messagingInAppFlow: Flow<SalesforceMessagingInAppEnvironment?> = combine(preferencesFlow, remoteConfigState) { preferences, remoteConfig ->
        resolveMessagingInAppEnvironment(
            backend = preferences.messagingInAppBackend,
            remoteConfig = remoteConfig,
        )
    }

    private fun resolveFaqEnvironment(
        backend: FaqBackend,
        remoteConfig: RemoteConfigSalesforce,
    ): SalesforceFaqEnvironment? {
        val country = commonPreferences.country

        // The backend reports per country whether its environment is fixed (Exists), delegated to
        // remote config, or absent; only UseRemoteConfig reads the snapshot.
        return when (val status = backend.faqEnvironmentStatus(country)) {
            EnvironmentStatus.UseRemoteConfig -> {
                remoteConfig.createFaqEnvironment(country)
            }

            is EnvironmentStatus.Exists<*> -> {
                // Exists is matched with a star projection, so its environment is cast to the FAQ
                // type here.
                status.environment as SalesforceFaqEnvironment
            }

            EnvironmentStatus.Missing -> {
                null
            }
        }
    }

    private fun resolveMessagingInAppEnvironment(
        backend: MessagingInAppBackend,
        remoteConfig: RemoteConfigSalesforce,
    ): SalesforceMessagingInAppEnvironment? {
        val country = commonPreferences.country

        return when (val status = backend.messagingInAppEnvironmentStatus(country)) {
            EnvironmentStatus.UseRemoteConfig -> {
                remoteConfig.createMessagingInAppEnvironment(country)
            }

            is EnvironmentStatus.Exists<*> -> {
                status.environment as SalesforceMessagingInAppEnvironment
            }

            EnvironmentStatus.Missing -> {
                null
            }
        }
    }

    suspend fun faqEnvironment(): SalesforceFaqEnvironment? {
        // remoteConfigState always holds a value, so this suspends until preferencesFlow emits
        // once, then returns the resolved environment or null.
        return faqEnvironmentFlow.firstOrNull()
    }

    /**
     * Chooses the Salesforce field name that holds the article body for the current country.
     */
    fun getFaqArticleBodyFieldName(): String {
        return when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> "Knowledge_Article_DK_Web__c"
            ZendeNoCountry.Finland -> "Answer__c"
            ZendeNoCountry.Sweden -> TODO()
        }
    }

    fun getFaqFeedbackCommunityName(): String {
        return when (commonPreferences.country) {
            ZendeNoCountry.Denmark -> "PN DK Digital App"
            ZendeNoCountry.Finland -> "PN FI Digital App"
            ZendeNoCountry.Sweden -> TODO()
        }
    }

    fun isFaqBackendAvailable(backend: FaqBackend): Boolean {
        // Resolves against remoteConfigState.value directly, so the answer reflects whichever
        // config was emitted last and needs no coroutine.
        return resolveFaqEnvironment(backend = backend, remoteConfig = remoteConfigState.value) != null
    }

    fun isMessagingInAppBackendAvailable(backend: MessagingInAppBackend): Boolean {
        return resolveMessagingInAppEnvironment(backend = backend, remoteConfig = remoteConfigState.value) != null
    }

    suspend fun messagingInAppEnvironment(): SalesforceMessagingInAppEnvironment? {
        return messagingInAppFlow.firstOrNull()
    }

    suspend fun updateSalesforceConfiguration(json: String) {
        // Any decoding exception becomes null here instead of propagating to the caller.
        val parsedConfig = runCatching {
            JsonConverterFactory.json.decodeFromString(RemoteConfigSalesforce.serializer(), json)
        }.getOrNull()

        if (parsedConfig == null) {
            Timber.e("Salesforce config missing")
        }

        // When parsing fails, a default-constructed config is emitted and replaces any config
        // loaded earlier; for example, a valid config followed by malformed JSON leaves
        // UseRemoteConfig backends resolving against the default.
        remoteConfigState.emit(parsedConfig ?: RemoteConfigSalesforce())
    }
}
