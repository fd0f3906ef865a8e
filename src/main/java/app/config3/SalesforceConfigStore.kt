/*
 * Builds Salesforce FAQ and messaging environments by mapping each stored Preferences emission to
 * a SalesforceConfigurationPreferences and combining that stream with a remote config held in a
 * state flow. A backend's own availability decides first. Only when it reports Unknown does the
 * remote config decide, for the user's country. The remote config stays a default instance until
 * loadConfigFromJson replaces it.
 */
package app.config3

import app.config4.ApiStage
import app.core.SupportedCountry
import com.zendeno.data.FaqBackend
import app.delivery3.MessagingInAppBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import logging.ErrorLogger
import app.preferences.OrderService
import app.preferences.Preferences
import remoteconfig.RemoteConfigSalesforce
import serializers.JsonConfig
import app.settings3.SettingsStore

class SalesforceConfigStore(
    preferencesRepository: OrderService,
    private val commonPreferences: SettingsStore
) {
    /**
     * Cold flow: each collection subscribes to the preferences stream again and maps every
     * emission through BackendMappingCollector.
     */
    private class ConfigFlow(
        private val preferences: Flow<Preferences>,
        private val store: SalesforceConfigStore
    ) : Flow<SalesforceConfigurationPreferences> {
        override suspend fun collect(collector: FlowCollector<SalesforceConfigurationPreferences>) {
            preferences.collect(BackendMappingCollector(collector, store))
        }

        private class BackendMappingCollector(
            private val collector: FlowCollector<SalesforceConfigurationPreferences>,
            private val store: SalesforceConfigStore
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Cart and payment method are read on each emission, so changes to them show up
                // only when preferences emit again.
                val cart = store.commonPreferences.getCart()
                // Without a stored backend, the API stage decides which one is used
                val backend = value.messagingInAppBackend ?: when (store.commonPreferences.getPaymentMethod()) {
                    ApiStage.PROD -> MessagingInAppBackend.Prod
                    ApiStage.AT -> MessagingInAppBackend.BusinessSandbox
                }
                collector.emit(SalesforceConfigurationPreferences(cart, backend))
            }
        }
    }

    /**
     * Starts as a default config so the combined flows can emit before any JSON is loaded.
     */
    private val configState = MutableStateFlow(RemoteConfigSalesforce())

    val sessionFlow: Flow<SalesforceConfigurationPreferences> = ConfigFlow(preferencesRepository.getState(), this)

    /**
     * configState always holds a value, so the first result arrives with the first preferences
     * emission, and later emissions from either side recompute it.
     */
    private val faqEnvironmentFlow: Flow<SalesforceFaqEnvironment?> =
        sessionFlow.combine(configState) { backends, config ->
            resolveFaqEnvironment(backends.faqBackend, config)
        }

    val messagingEnvironmentFlow: Flow<SalesforceMessagingInAppEnvironment?> =
        sessionFlow.combine(configState) { backends, config ->
            resolveMessagingEnvironment(backends.messagingInAppBackend, config)
        }

    /**
     * Exists returns its environment directly, Unknown falls back to the remote config for the
     * current country, and Unavailable yields null.
     */
    private fun resolveFaqEnvironment(
        backend: FaqBackend,
        config: RemoteConfigSalesforce,
    ): SalesforceFaqEnvironment? {
        val country = commonPreferences.getUserProfile()
        val availability = backend.toEnvironmentConfig(country)
        return when (availability) {
            is Availability.Exists -> availability.environment
            Availability.Unknown -> config.toWebSiteConfig(country)
            Availability.Unavailable -> null
        }
    }

    /**
     * Same resolution as the FAQ case, but through toEnvironmentConfigLite and the messaging part
     * of the remote config.
     */
    private fun resolveMessagingEnvironment(
        backend: MessagingInAppBackend,
        config: RemoteConfigSalesforce,
    ): SalesforceMessagingInAppEnvironment? {
        val country = commonPreferences.getUserProfile()
        val availability = backend.toEnvironmentConfigLite(country)
        return when (availability) {
            is Availability.Exists -> availability.environment
            Availability.Unknown -> config.toMessagingConfig(country)
            Availability.Unavailable -> null
        }
    }

    /**
     * Suspends until sessionFlow has emitted once.
     */
    suspend fun firstFaqEnvironment(): SalesforceFaqEnvironment? = faqEnvironmentFlow.first()

    /**
     * The when must cover every SupportedCountry.
     */
    fun getAppName() = when (commonPreferences.getUserProfile()) {
        SupportedCountry.Sweden -> "PN SE Digital App"
        SupportedCountry.Denmark -> "PN DK Digital App"
        SupportedCountry.Finland -> "PN FI Digital App"
    }

    /**
     * Uses the config held now, so before loading, an Unknown backend is judged against the
     * default config.
     */
    fun isFaqSupported(backend: FaqBackend): Boolean =
        resolveFaqEnvironment(backend, configState.value) != null

    fun isMessagingSupported(backend: MessagingInAppBackend): Boolean =
        resolveMessagingEnvironment(backend, configState.value) != null

    suspend fun firstMessagingEnvironment(): SalesforceMessagingInAppEnvironment? =
        messagingEnvironmentFlow.first()

    /**
     * Bad JSON does not throw: the error is logged and a default config replaces any config loaded
     * earlier.
     */
    suspend fun loadConfigFromJson(json: String) {
        val config = runCatching {
            JsonConfig.instance.getJson().decodeFromString(RemoteConfigSalesforce.serializer(), json)
        }.getOrElse {
            ErrorLogger.logError("Salesforce config missing")
            RemoteConfigSalesforce()
        }
        configState.emit(config)
    }
}
