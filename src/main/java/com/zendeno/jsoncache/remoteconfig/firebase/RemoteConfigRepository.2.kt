/*
 * Loads Firebase Remote Config values, decodes them into typed objects and publishes each through
 * its own replaying flow. Construction initializes Firebase, registers in-app defaults, subscribes
 * to real-time updates and starts a fetch. Each of those paths ends in updateFlows, which launches
 * one coroutine per config area on applicationScope to read the value, decode it on ioDispatcher
 * and emit it. Most values come from a PROD key or an AT key, chosen by globalApiState. Links are
 * kept private and combined with the locale flow to derive per-country privacy, cookie and
 * packing-instruction URIs. When decoding fails, some areas emit a default object and others keep
 * their last value.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.zendeno.api.GlobalApiState
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.IoDispatcher
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.AppTheme
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BrandingShipment
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BusyHourCountries
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.ContactInformation
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Links
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteConfigLink
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteContactInfo
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteJalleVanConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteUserPreferencesConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Retirement
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Scoped as a singleton because each construction initializes Firebase and registers its own
 * update listener and fetch, and the flows are only useful when every consumer shares the same
 * instance.
 */
@Singleton
class RemoteConfigRepository @Inject constructor(
    @ApplicationContext applicationContext: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val globalApiState: GlobalApiState,
    internal val salesforceConfigurationRepository: SalesforceConfigurationRepository,
    private val commonPreferences: CommonPreferences,
) {

    /**
     * Every event flow here uses replay = 1 with DROP_OLDEST, so emit never suspends, a late
     * collector gets the latest value at once, and each new value replaces the previous one.
     * Collectors receive nothing until the first updateFlows run emits.
     */
    private val contactInfoEvents = MutableSharedFlow<Map<String, RemoteContactInfo>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Keys are the Sweden, Denmark and Finland country codes produced by contactInfoByCountry.
     * Values are the decoded per-country entries.
     */
    val contactInfoFlow: SharedFlow<Map<String, RemoteContactInfo>> = contactInfoEvents

    /**
     * Unlike the shared flows, this StateFlow starts with an empty list, so collectors get []
     * before any config arrives. Emitting a list equal to the current one does not notify them.
     */
    private val brandingShipmentState = MutableStateFlow(emptyList<BrandingShipment>())
    val brandingShipmentFlow: StateFlow<List<BrandingShipment>> = brandingShipmentState.asStateFlow()

    /**
     * Written only by emitJalleVanConfig, which emits either the decoded value or the default
     * object.
     */
    private val jalleVanConfigEvents = MutableSharedFlow<RemoteJalleVanConfig>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Gets RemoteJalleVanConfig() when the stored JSON cannot be parsed, so collectors never wait
     * forever on bad config.
     */
    val remoteJalleVanConfigRemoteConfig: SharedFlow<RemoteJalleVanConfig> = jalleVanConfigEvents

    /**
     * Written only by emitBusyHourCountries. It holds either the decoded busy-hours value or
     * BusyHourCountries() when decoding throws.
     */
    private val busyHourCountriesEvents = MutableSharedFlow<BusyHourCountries>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val busyHourCountriesConfigFlow: SharedFlow<BusyHourCountries> = busyHourCountriesEvents.asSharedFlow()

    /**
     * This flow and bookingTalsaVikEvents carry the two lists of each RemoteUserPreferencesConfig.
     * emitUserPreferencesConfig emits them right after the whole config.
     */
    private val profileTalsaVikEvents = MutableSharedFlow<List<String>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val profileTalsaVikCountriesConfigFlow: SharedFlow<List<String>> =
        profileTalsaVikEvents.asSharedFlow()

    private val bookingTalsaVikEvents = MutableSharedFlow<List<String>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val bookingTalsaVikCountriesConfigFlow: SharedFlow<List<String>> =
        bookingTalsaVikEvents.asSharedFlow()

    /**
     * Holds the whole user-preferences config. Its two lists are also published separately on the
     * two flows above.
     */
    private val userPreferencesEvents = MutableSharedFlow<RemoteUserPreferencesConfig>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val userPreferenceConfig: SharedFlow<RemoteUserPreferencesConfig> = userPreferencesEvents.asSharedFlow()

    /**
     * Private and never exposed. Its only reader is the combine in combineLocaleLinks, which turns
     * each Links value into the privacy, cookie and instruction flows below.
     */
    private val linksEvents = MutableSharedFlow<Links>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Internal and mutable, so code in the module can emit to it as well. Within this class only
     * combineLocaleLinks writes it, as a map from country code to privacy-policy URI.
     */
    internal val privacyEvents = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val privacyFlow: SharedFlow<Map<String, Uri>> = privacyEvents

    /**
     * Same shape as privacyEvents, holding cookie-policy URIs per country code. Within this class
     * it is written only by combineLocaleLinks.
     */
    internal val cookiesEvents = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val cookiesFlow: SharedFlow<Map<String, Uri>> = cookiesEvents

    /**
     * Holds a single URI, resolved from the return_pickup_packing_instructions link for the
     * current default locale.
     */
    internal val localizedJalraVexEvents = MutableSharedFlow<Uri>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val localizedJalraVexInstructionsFlow: SharedFlow<Uri> = localizedJalraVexEvents

    /**
     * Receives a value only when the theme JSON decodes. A failed decode leaves the previous list,
     * or nothing at all, in the replay cache.
     */
    private val appThemesEvents = MutableSharedFlow<List<AppTheme>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val remoteConfigAppThemes: SharedFlow<List<AppTheme>> = appThemesEvents

    /**
     * Each RetirementData pairs the decoded Retirement with the environment's
     * retirement-on-API-response flag. Both are read in the same coroutine.
     */
    private val retirementEvents = MutableSharedFlow<RetirementData>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val retirementDataFlow: SharedFlow<RetirementData> = retirementEvents

    /**
     * Emits the raw category string. Its default is "Udland".
     */
    private val customsDkInvoiceFaqEvents = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val customsDkInvoiceFaqCategory: SharedFlow<String> = customsDkInvoiceFaqEvents

    /**
     * Each emission is a full snapshot of every toggle, rebuilt from scratch on each updateFlows
     * run.
     */
    private val featureTogglesEvents = MutableSharedFlow<FirebaseFeatureToggle>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val featureTogglesFlow: SharedFlow<FirebaseFeatureToggle> = featureTogglesEvents

    /**
     * The order matters. FirebaseApp must be initialized before setupRemoteConfig touches
     * Firebase.remoteConfig. combineLocaleLinks starts last, but linksEvents replays its latest
     * value, so the combine still sees links emitted before its collector started.
     */
    init {
        FirebaseApp.initializeApp(applicationContext)
        setupRemoteConfig()
        combineLocaleLinks()
    }

    /**
     * Registers defaults, a real-time listener and a fetch. All three paths end in updateFlows, so
     * the flows can emit several times during start-up, first with the defaults and then with
     * activated values.
     */
    @Suppress("LongMethod")
    private fun setupRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // These are the in-app defaults, used until fetched values are activated. _AT keys can
        // differ from their PROD keys. For example, key_lahiboksi_enabled is false but
        // key_lahiboksi_enabled_at is true, so in AT lahiboksiEnabled reads true before any fetch.
        // Keys missing from this map, such as the deviation-image keys, fall back to the library's
        // static defaults, which is false for getBoolean.
        val defaults: Map<String, Any> = mapOf(
            KEY_CONTACT_INFO_V2 to DEFAULT_CONTACT_INFO,
            KEY_CONTACT_INFO_V2_AT to DEFAULT_CONTACT_INFO,
            KEY_LINKS to DEFAULT_LINKS,
            KEY_LINKS_AT to DEFAULT_LINKS,
            KEY_NEW_PROFILE_TOKEN_SYSTEM_2 to false,
            KEY_NEW_PROFILE_TOKEN_SYSTEM_2_AT to false,
            KEY_STAND_ALONE_LEVEL_UP to false,
            KEY_STAND_ALONE_LEVEL_UP_AT to false,
            KEY_LAHIBOKSI_ENABLED to false,
            KEY_LAHIBOKSI_ENABLED_AT to true,
            KEY_DELIVERY_IMAGES to true,
            KEY_DELIVERY_IMAGES_AT to true,
            KEY_DELIVERY_IMAGES_SE to true,
            KEY_DELIVERY_IMAGES_SE_AT to true,
            KEY_DELIVERY_IMAGES_FI to false,
            KEY_DELIVERY_IMAGES_FI_AT to true,
            KEY_BIG_BOX_ENABLED to false,
            KEY_DK_FLEX to false,
            KEY_GENERIC_PARCEL_BOX_ENABLED to false,
            KEY_QR_CODE_RETURN_NOTIFICATION_ENABLED to false,
            KEY_SYDATIX_LET_OTHERS_COLLECT_ENABLED to false,
            KEY_GOOGLE_PAY_CUSTOMS_DK_ENABLED to false,
            KEY_GOOGLE_PAY_OST_SE_ENABLED to false,
            KEY_GOOGLE_PAY_OST_DK_ENABLED to true,
            KEY_OST_PRODUCT_LIST_PORTOKODER_AB_EXPERIMENT to "A",
            KEY_APP_THEME to DEFAULT_APP_THEME,
            KEY_APP_THEME_AT to DEFAULT_APP_THEME,
            KEY_CUSTOMS_DK_INVOICE_FAQ_CATEGORY to "Udland",
            KEY_NOTIFICATION_ACKNOWLEDGEMENT_ENABLED to false,
            KEY_IN_APP_MESSAGING_ENABLED to true,
            KEY_FIREBASE_CUSTOMS_SOFT_DEADLINE_DAYS_ENABLED to 7,
            KEY_DK_COLLECT_CODE_ENABLED to false,
            KEY_SALESFORCE_CONFIGURATION to DEFAULT_SALESFORCE_CONFIGURATION,
            KEY_SALESFORCE_MESSAGING_IN_APP_DK_ENABLED to true,
            KEY_SALESFORCE_MESSAGING_IN_APP_SE_ENABLED to false,
            KEY_SALESFORCE_MESSAGING_IN_APP_FI_ENABLED to true,
            KEY_SALESFORCE_SUPPORT_FI_ENABLED to true,
            KEY_GREEN_DELIVERY to false,
            KEY_SERVICE_POINT_DELTA_API_ENABLED to true,
            KEY_ACCOUNT_BACKEND_TIMESTAMP_ENABLED to false,
            KEY_APP_STORE_REVIEW_EXPERIMENT to false,
            KEY_RETIREMENT_CONFIG to "{}",
            KEY_RETIREMENT_CONFIG_AT to "{}",
            KEY_RETIREMENT_ON_API_RESPONSE_ENABLED to false,
            KEY_SYDATIX_V2_ENABLED to false,
            KEY_LEVEL_UP_SE_ENABLED to false,
            KEY_TRACKING_TAB_V2_ENABLED to false,
            KEY_TRACKING_TAB_V2_ENABLED_AT to false,
            KEY_BUSY_HOURS_COUNTRIES to "{\"countryCodes\": []}",
            KEY_FIND_MORE_PARCELS_SPLASH to false,
            KEY_USER_PREFERENCES_CONFIG to "{\"profileBoxAccessibility\":[],\"bookingBoxAccessibility\":[]}",
            KEY_SEND_RETURN_PRINT_SHIPPING_LABEL_ENABLED to false,
            KEY_MDF_BANNER_ENABLED to false,
            KEY_ENABLE_LABELLESS_RETURNS to false,
            KEY_ENABLE_LABELLESS_RETURNS_AT to false,
        )

        // addOnCompleteListener fires on success and on failure, so updateFlows runs even if the
        // defaults could not be stored.
        remoteConfig.setDefaultsAsync(defaults).addOnCompleteListener {
            updateFlows(remoteConfig)
        }

        // On each pushed change the new values are activated and every flow is re-emitted. Errors
        // are only logged here, and the flows keep their last values.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                Timber.e(error, "addOnConfigUpdateListener Failed: $error")
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                // get* calls return fetched values only after activate(). The flows refresh once
                // activation completes, whether it succeeded or not.
                remoteConfig.activate().addOnCompleteListener { updateFlows(remoteConfig) }
            }
        })

        // The argument is the minimum fetch interval, 43200 seconds, so a cached fetch younger
        // than that is reused instead of contacting the server. Activation and updateFlows still
        // run when the fetch fails, which re-emits the previously activated or default values.
        remoteConfig.fetch(TWELVE_HOURS_SECONDS)
            .addOnCompleteListener {
                remoteConfig.activate().addOnCompleteListener { updateFlows(remoteConfig) }
            }
    }

    /**
     * Each emit* call only launches a coroutine on applicationScope and returns, so this method
     * does not wait for any decoding, and the areas can finish in any order. A decode error thrown
     * in one area's coroutine does not stop the launches for the other areas.
     */
    private fun updateFlows(remoteConfig: FirebaseRemoteConfig) {
        emitContactInfo(remoteConfig)
        emitLinks(remoteConfig)
        emitFeatureToggles(remoteConfig)
        emitBrandingShipment(remoteConfig)
        emitJalleVanConfig(remoteConfig)
        emitBusyHourCountries(remoteConfig)
        emitUserPreferences(remoteConfig)
        emitAppThemes(remoteConfig)
        emitCustomsDkInvoiceFaqCategory(remoteConfig)
        emitSideEffects(remoteConfig)
        emitRetirement(remoteConfig)
    }

    private fun emitRetirement(remoteConfig: FirebaseRemoteConfig) {
        // Decodes with the default Json, which rejects unknown keys. The default for both
        // retirement keys is "{}". The flag's AT key has no entry in the defaults map, so in AT it
        // reads false until it is set remotely.
        applicationScope.launch {
            val events = getStringForEnvironment(remoteConfig, KEY_RETIREMENT_CONFIG, KEY_RETIREMENT_CONFIG_AT)
            val configs = withContext(ioDispatcher) { Json.decodeFromString<Retirement>(events) }
            val retirementOnApiResponseEnabled = getBooleanForEnvironment(
                remoteConfig,
                KEY_RETIREMENT_ON_API_RESPONSE_ENABLED,
                KEY_RETIREMENT_ON_API_RESPONSE_ENABLED_AT,
            )
            retirementEvents.emit(RetirementData(configs, retirementOnApiResponseEnabled))
        }
    }

    private fun emitSideEffects(remoteConfig: FirebaseRemoteConfig) {
        // Passes the raw configuration string to salesforceConfigurationRepository on
        // ioDispatcher. The same key is used in both environments, and nothing is emitted from
        // this class.
        applicationScope.launch {
            withContext(ioDispatcher) {
                salesforceConfigurationRepository.updateSalesforceConfiguration(
                    remoteConfig.getString(KEY_SALESFORCE_CONFIGURATION),
                )
            }
        }
    }

    private fun emitAppThemes(remoteConfig: FirebaseRemoteConfig) {
        // Reads key_app_theme or key_app_theme_at. When parseAppThemes returns null, nothing is
        // emitted.
        applicationScope.launch {
            val value = getStringForEnvironment(remoteConfig, KEY_APP_THEME, KEY_APP_THEME_AT)
            parseAppThemes(value)?.let { configs -> appThemesEvents.emit(configs) }
        }
    }

    /**
     * runCatching turns any decode failure into null, which emitAppThemes treats as the signal to
     * skip emitting.
     */
    private suspend fun parseAppThemes(json: String): List<AppTheme>? =
        withContext(ioDispatcher) { runCatching { Json.decodeFromString<List<AppTheme>>(json) }.getOrNull() }

    /**
     * These three parsers use the strict default Json and throw on malformed input or unknown
     * keys. kotlinx decode errors are SerializationException, a subclass of
     * IllegalArgumentException, which is the type emitUserPreferences catches.
     */
    private suspend fun parseUserPreferences(json: String): RemoteUserPreferencesConfig =
        withContext(ioDispatcher) { Json.decodeFromString<RemoteUserPreferencesConfig>(json) }

    /**
     * Any exception propagates to the catch in emitJalleVanConfig.
     */
    private suspend fun parseJalleVanConfig(json: String): RemoteJalleVanConfig =
        withContext(ioDispatcher) { Json.decodeFromString<RemoteJalleVanConfig>(json) }

    /**
     * Any exception propagates to emitBusyHourCountries, which then emits BusyHourCountries()
     * instead.
     */
    private suspend fun parseBusyHourCountries(json: String): BusyHourCountries =
        withContext(ioDispatcher) { Json.decodeFromString<BusyHourCountries>(json) }

    private fun emitFeatureToggles(remoteConfig: FirebaseRemoteConfig) {
        // Some toggles choose a PROD or AT key, while others read one key in every environment.
        // customsSoftDeadlineDays uses getLong, with a default of 7. flexDKEnabled reads
        // key_dk_flex, the same string as KEY_DK_FLEX, whose default is false. Keys without
        // defaults, such as the OST customs-declaration, deviation-image, telritra splash and
        // experiment-copy keys, read the library's static defaults until a value is fetched.
        applicationScope.launch {
            featureTogglesEvents.emit(
                FirebaseFeatureToggle(
                    lahiboksiEnabled =
                    getBooleanForEnvironment(remoteConfig, KEY_LAHIBOKSI_ENABLED, KEY_LAHIBOKSI_ENABLED_AT),
                    genericJalleVanEnabled = remoteConfig.getBoolean(KEY_GENERIC_PARCEL_BOX_ENABLED),
                    ostSeCustomsDeclarationEnabled = remoteConfig.getBoolean(KEY_OST_SE_CUSTOMS_DECLARATION_ENABLED),
                    ostDkCustomsDeclarationEnabled = remoteConfig.getBoolean(KEY_OST_DK_CUSTOMS_DECLARATION_ENABLED),
                    deliveryImageEnabledDk =
                    getBooleanForEnvironment(remoteConfig, KEY_DELIVERY_IMAGES, KEY_DELIVERY_IMAGES_AT),
                    deliveryImageEnabledSe =
                    getBooleanForEnvironment(remoteConfig, KEY_DELIVERY_IMAGES_SE, KEY_DELIVERY_IMAGES_SE_AT),
                    deliveryImageEnabledFi =
                    getBooleanForEnvironment(remoteConfig, KEY_DELIVERY_IMAGES_FI, KEY_DELIVERY_IMAGES_FI_AT),
                    bigBoxEnabled = remoteConfig.getBoolean(KEY_BIG_BOX_ENABLED),
                    returnByQRCodeEnabled = remoteConfig.getBoolean(KEY_QR_CODE_RETURN_NOTIFICATION_ENABLED),
                    sydatixLetOthersCollectEnabled = remoteConfig.getBoolean(KEY_SYDATIX_LET_OTHERS_COLLECT_ENABLED),
                    ostRenvaRen = remoteConfig.getBoolean(KEY_OST_HITTA_DOT_SE_EXPERIMENT),
                    supportSeLinkoutUrl =
                    getStringForEnvironment(remoteConfig, KEY_SUPPORT_SE_LINKOUT_URL, KEY_SUPPORT_SE_LINKOUT_URL_AT),
                    supportFiLinkoutUrl = remoteConfig.getString(KEY_SUPPORT_FI_LINKOUT_URL),
                    dorvelixV2 = remoteConfig.getBoolean(KEY_DORVELIX_V2_ENABLED),
                    telriTraSplash = remoteConfig.getBoolean(KEY_TELRITRA_SPLASH),
                    flexDKEnabled = remoteConfig.getBoolean(KEY_DK_FLEX_ENABLED),
                    telbeZaSplash = remoteConfig.getBoolean(KEY_FIND_MORE_PARCELS_SPLASH),
                    newProfileTokenSystemEnabled =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_NEW_PROFILE_TOKEN_SYSTEM_2,
                        KEY_NEW_PROFILE_TOKEN_SYSTEM_2_AT,
                    ),
                    standAloneLevelUpEnabled =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_STAND_ALONE_LEVEL_UP,
                        KEY_STAND_ALONE_LEVEL_UP_AT,
                    ),
                    googlePayOstDKEnabled = remoteConfig.getBoolean(KEY_GOOGLE_PAY_OST_DK_ENABLED),
                    googlePayOstSeEnabled = remoteConfig.getBoolean(KEY_GOOGLE_PAY_OST_SE_ENABLED),
                    customDkGooglePayEnabled = remoteConfig.getBoolean(KEY_GOOGLE_PAY_CUSTOMS_DK_ENABLED),
                    notificationAcknowledgementEnabled = remoteConfig.getBoolean(KEY_NOTIFICATION_ACKNOWLEDGEMENT_ENABLED),
                    deviationImageEnabledSe =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_DEVIATION_IMAGES_SE_ENABLED,
                        KEY_DEVIATION_IMAGES_SE_ENABLED_AT,
                    ),
                    deviationImageEnabledDk =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_DEVIATION_IMAGES_DK_ENABLED,
                        KEY_DEVIATION_IMAGES_DK_ENABLED_AT,
                    ),
                    deviationImageEnabledFi =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_DEVIATION_IMAGES_FI_ENABLED,
                        KEY_DEVIATION_IMAGES_FI_ENABLED_AT,
                    ),
                    inAppMessagingEnabled = remoteConfig.getBoolean(KEY_IN_APP_MESSAGING_ENABLED),
                    inAppReviewEnabled = remoteConfig.getBoolean(KEY_APP_STORE_REVIEW_EXPERIMENT),
                    customsSoftDeadlineDays = remoteConfig.getLong(KEY_FIREBASE_CUSTOMS_SOFT_DEADLINE_DAYS_ENABLED),
                    dkSysaLorEnabled = remoteConfig.getBoolean(KEY_DK_COLLECT_CODE_ENABLED),
                    salesforceMessagingInAppDkEnabled = remoteConfig.getBoolean(KEY_SALESFORCE_MESSAGING_IN_APP_DK_ENABLED),
                    salesforceMessagingInAppSeEnabled = remoteConfig.getBoolean(KEY_SALESFORCE_MESSAGING_IN_APP_SE_ENABLED),
                    salesforceMessagingInAppFiEnabled = remoteConfig.getBoolean(KEY_SALESFORCE_MESSAGING_IN_APP_FI_ENABLED),
                    salesforceSupportFiEnabled = remoteConfig.getBoolean(KEY_SALESFORCE_SUPPORT_FI_ENABLED),
                    greenDelivery = remoteConfig.getBoolean(KEY_GREEN_DELIVERY),
                    servicePointDeltaAPIEnabled = remoteConfig.getBoolean(KEY_SERVICE_POINT_DELTA_API_ENABLED),
                    accountBackendTimestampEnabled = remoteConfig.getBoolean(KEY_ACCOUNT_BACKEND_TIMESTAMP_ENABLED),
                    levelUpSeEnabled = remoteConfig.getBoolean(KEY_LEVEL_UP_SE_ENABLED),
                    ostPostcardsLinkoutWinterPromotion =
                        remoteConfig.getBoolean(KEY_OST_POSTCARDS_LINKOUT_WINTER_PROMOTION),
                    ostProductListPortokoderExperiment =
                        remoteConfig.getString(KEY_OST_PRODUCT_LIST_PORTOKODER_AB_EXPERIMENT),
                    experienceFeedbackCopyExperiment =
                        remoteConfig.getString(KEY_FEEDBACK_COPY_CHANGE_EXPERIMENT),
                    trackingPhoneNumberPromptExperiment =
                        remoteConfig.getString(KEY_TRACKING_PHONE_PROMPT_EXPERIMENT),
                    sydaTixV2Enabled = remoteConfig.getBoolean(KEY_SYDATIX_V2_ENABLED),
                    trackingTabV2Enabled =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_TRACKING_TAB_V2_ENABLED,
                        KEY_TRACKING_TAB_V2_ENABLED_AT,
                    ),
                    printAtHomeEnabled = remoteConfig.getBoolean(KEY_SEND_RETURN_PRINT_SHIPPING_LABEL_ENABLED),
                    dorvelixV2BannerEnabled = remoteConfig.getBoolean(KEY_MDF_BANNER_ENABLED),
                    labellessReturnsEnabled =
                    getBooleanForEnvironment(
                        remoteConfig,
                        KEY_ENABLE_LABELLESS_RETURNS,
                        KEY_ENABLE_LABELLESS_RETURNS_AT,
                    ),
                ),
            )
        }
    }

    private fun emitBrandingShipment(remoteConfig: FirebaseRemoteConfig) {
        // KEY_BRANDING_DETAILS has no default. A JSON null decodes to null and emits nothing,
        // leaving the state as it was. Any exception, including one from malformed JSON, resets
        // the state to an empty list.
        applicationScope.launch {
            val value = getStringForEnvironment(remoteConfig, KEY_BRANDING_DETAILS, KEY_BRANDING_DETAILS_AT)
            try {
                getBrandingShipment(json = value)?.let { brandingShipmentState.emit(it) }
            } catch (e: Exception) {
                brandingShipmentState.emit(listOf())
            }
        }
    }

    private fun emitContactInfo(remoteConfig: FirebaseRemoteConfig) {
        // Decodes with the lenient contactInfoJson and reduces the result to the SE, DK and FI
        // entries before emitting. There is no catch here, so a decode failure ends this coroutine
        // without emitting.
        applicationScope.launch {
            val value = getStringForEnvironment(remoteConfig, KEY_CONTACT_INFO_V2, KEY_CONTACT_INFO_V2_AT)
            val contactInform = parseContactInfo(value)
            val map = contactInfoByCountry(contactInform)
            contactInfoEvents.emit(map)
        }
    }

    private fun emitCustomsDkInvoiceFaqCategory(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            // Both key arguments are the same constant, so PROD and AT read one shared value.
            val value = getStringForEnvironment(
                remoteConfig,
                KEY_CUSTOMS_DK_INVOICE_FAQ_CATEGORY,
                KEY_CUSTOMS_DK_INVOICE_FAQ_CATEGORY,
            )
            customsDkInvoiceFaqEvents.emit(value)
        }
    }

    private fun emitLinks(remoteConfig: FirebaseRemoteConfig) {
        // Links are decoded with the strict Json and sent to the private linksEvents. The
        // per-country URIs are derived later in combineLocaleLinks, not here.
        applicationScope.launch {
            val value = getStringForEnvironment(remoteConfig, KEY_LINKS, KEY_LINKS_AT)
            val links = parseLinks(value)
            linksEvents.emit(links)
        }
    }

    private fun emitBusyHourCountries(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            try {
                // Both arguments are the same key, so PROD and AT share one value. The default is
                // an empty countryCodes list.
                val value = getStringForEnvironment(
                    remoteConfig,
                    KEY_BUSY_HOURS_COUNTRIES,
                    KEY_BUSY_HOURS_COUNTRIES,
                )
                parseBusyHourCountries(value).also { busyHourCountriesEvents.emit(it) }
            } catch (ex: Exception) {
                busyHourCountriesEvents.emit(BusyHourCountries())
            }
        }
    }

    /**
     * The parcel-box key has no entry in the defaults map. Any failure emits
     * RemoteJalleVanConfig() instead.
     */
    private fun emitJalleVanConfig(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            try {
                // The same key is read in both environments.
                val value = getStringForEnvironment(remoteConfig, KEY_PARCEL_BOX_SEND_RETURN, KEY_PARCEL_BOX_SEND_RETURN)
                parseJalleVanConfig(value).also { jalleVanConfigEvents.emit(it) }
            } catch (ex: Exception) {
                jalleVanConfigEvents.emit(RemoteJalleVanConfig())
            }
        }
    }

    private fun emitUserPreferences(remoteConfig: FirebaseRemoteConfig) {
        // Only IllegalArgumentException is caught, which covers kotlinx decode errors. On failure
        // the error is logged and a default config is fanned out to all three flows, so collectors
        // still receive a value.
        applicationScope.launch {
            try {
                // The default JSON holds empty profileBoxAccessibility and bookingBoxAccessibility
                // arrays, and the same key serves both environments.
                val value = getStringForEnvironment(remoteConfig, KEY_USER_PREFERENCES_CONFIG, KEY_USER_PREFERENCES_CONFIG)
                parseUserPreferences(value).also { emitUserPreferencesConfig(it) }
            } catch (ex: IllegalArgumentException) {
                ex.log("Decoded value could not be cast to RemoteUserPreferences")
                emitUserPreferencesConfig(RemoteUserPreferencesConfig())
            }
        }
    }

    /**
     * Emits the whole config first, then its two lists. A collector of several of these flows can
     * briefly see the new config next to the old lists.
     */
    private suspend fun emitUserPreferencesConfig(config: RemoteUserPreferencesConfig) {
        userPreferencesEvents.emit(config)
        profileTalsaVikEvents.emit(config.profileTalsaVik)
        bookingTalsaVikEvents.emit(config.bookingTalsaVik)
    }

    /**
     * Keys ending in _at name the AT-environment variant of the matching PROD key. KEY_DK_FLEX and
     * KEY_DK_FLEX_ENABLED hold the same string, so they read the same value and share one default.
     */
    @Suppress("TooManyFunctions")
    companion object {
        private const val KEY_CONTACT_INFO_V2 = "key_contact_info_v2"
        private const val KEY_CONTACT_INFO_V2_AT = "key_contact_info_v2_at"
        private const val KEY_LINKS = "key_links"
        private const val KEY_LINKS_AT = "key_links_at"
        private const val KEY_NEW_PROFILE_TOKEN_SYSTEM_2 = "key_new_profile_token_system_2"
        private const val KEY_NEW_PROFILE_TOKEN_SYSTEM_2_AT = "key_new_profile_token_system_2_at"
        private const val KEY_STAND_ALONE_LEVEL_UP = "key_stand_alone_level_up"
        private const val KEY_STAND_ALONE_LEVEL_UP_AT = "key_stand_alone_level_up_at"
        private const val KEY_LAHIBOKSI_ENABLED = "key_lahiboksi_enabled"
        private const val KEY_LAHIBOKSI_ENABLED_AT = "key_lahiboksi_enabled_at"
        private const val KEY_BRANDING_DETAILS = "key_branding_details"
        private const val KEY_BRANDING_DETAILS_AT = "key_branding_details_at"
        private const val KEY_DELIVERY_IMAGES = "key_delivery_images_enabled"
        private const val KEY_DELIVERY_IMAGES_AT = "key_delivery_images_enabled_at"
        private const val KEY_DELIVERY_IMAGES_SE = "key_delivery_images_enabled_se"
        private const val KEY_DELIVERY_IMAGES_SE_AT = "key_delivery_images_enabled_se_at"
        private const val KEY_DELIVERY_IMAGES_FI = "key_delivery_images_enabled_fi"
        private const val KEY_DELIVERY_IMAGES_FI_AT = "key_delivery_images_enabled_fi_at"
        private const val KEY_BIG_BOX_ENABLED = "key_bigbox_enabled"
        private const val KEY_DK_FLEX = "key_dk_flex"
        private const val KEY_GENERIC_PARCEL_BOX_ENABLED = "key_generic_parcel_box_enabled"
        private const val KEY_QR_CODE_RETURN_NOTIFICATION_ENABLED = "key_qr_returns_notification_enabled"
        private const val KEY_SYDATIX_LET_OTHERS_COLLECT_ENABLED = "key_sydatix_let_others_collect_enabled"
        private const val KEY_GOOGLE_PAY_CUSTOMS_DK_ENABLED = "key_google_pay_customs_dk_enabled"
        private const val KEY_GOOGLE_PAY_OST_SE_ENABLED = "key_google_pay_ost_se_enabled"
        private const val KEY_GOOGLE_PAY_OST_DK_ENABLED = "key_google_pay_ost_dk_enabled"
        private const val KEY_OST_PRODUCT_LIST_PORTOKODER_AB_EXPERIMENT = "key_ost_product_list_portokoder_ab_experiment"
        private const val KEY_FEEDBACK_COPY_CHANGE_EXPERIMENT = "key_feedback_copy_change_experiment"
        private const val KEY_TRACKING_PHONE_PROMPT_EXPERIMENT = "key_tracking_phone_prompt_experiment"
        private const val KEY_APP_THEME = "key_app_theme"
        private const val KEY_APP_THEME_AT = "key_app_theme_at"
        private const val KEY_CUSTOMS_DK_INVOICE_FAQ_CATEGORY = "key_customs_dk_invoice_faq_category"
        private const val KEY_NOTIFICATION_ACKNOWLEDGEMENT_ENABLED = "key_notification_acknowledgement"
        private const val KEY_IN_APP_MESSAGING_ENABLED = "key_in_app_messaging_enabled"
        private const val KEY_FIREBASE_CUSTOMS_SOFT_DEADLINE_DAYS_ENABLED = "key_customs_soft_deadline_days"
        private const val KEY_DK_COLLECT_CODE_ENABLED = "key_dk_collect_code"
        private const val KEY_SALESFORCE_CONFIGURATION = "key_salesforce_configuration"
        private const val KEY_SALESFORCE_MESSAGING_IN_APP_DK_ENABLED = "key_salesforce_messaging_in_app_dk_enabled"
        private const val KEY_SALESFORCE_MESSAGING_IN_APP_SE_ENABLED = "key_salesforce_messaging_in_app_se_enabled"
        private const val KEY_SALESFORCE_MESSAGING_IN_APP_FI_ENABLED = "key_salesforce_messaging_in_app_fi_enabled"
        private const val KEY_SALESFORCE_SUPPORT_FI_ENABLED = "key_salesforce_support_fi_enabled"
        private const val KEY_GREEN_DELIVERY = "key_green_delivery"
        private const val KEY_OST_HITTA_DOT_SE_EXPERIMENT = "key_ost_hitta_dot_se_experiment"
        private const val KEY_SERVICE_POINT_DELTA_API_ENABLED = "key_service_point_delta_api_enabled"
        private const val KEY_ACCOUNT_BACKEND_TIMESTAMP_ENABLED = "key_account_backend_timestamp_enabled"
        private const val KEY_LEVEL_UP_SE_ENABLED = "key_level_up_se_enabled"
        private const val KEY_OST_POSTCARDS_LINKOUT_WINTER_PROMOTION = "key_ost_postcards_linkout_winter_promotion"
        private const val KEY_SYDATIX_V2_ENABLED = "key_sydaTixV2_enabled"
        private const val KEY_TRACKING_TAB_V2_ENABLED = "key_tracking_tab_v2_enabled"
        private const val KEY_TRACKING_TAB_V2_ENABLED_AT = "key_tracking_tab_v2_enabled_at"
        private const val KEY_SEND_RETURN_PRINT_SHIPPING_LABEL_ENABLED =
            "key_send_return_print_shipping_label_enabled"
        private const val KEY_MDF_BANNER_ENABLED = "key_dorvelix_v2_banner_enabled"
        private const val KEY_ENABLE_LABELLESS_RETURNS = "key_enable_labelless_returns"
        private const val KEY_ENABLE_LABELLESS_RETURNS_AT = "key_enable_labelless_returns_at"

        private const val KEY_DEVIATION_IMAGES_SE_ENABLED = "key_deviation_images_enabled_se"
        private const val KEY_DEVIATION_IMAGES_DK_ENABLED = "key_deviation_images_enabled_dk"
        private const val KEY_DEVIATION_IMAGES_FI_ENABLED = "key_deviation_images_enabled_fi"
        private const val KEY_DEVIATION_IMAGES_SE_ENABLED_AT = "key_deviation_images_enabled_se_at"
        private const val KEY_DEVIATION_IMAGES_DK_ENABLED_AT = "key_deviation_images_enabled_dk_at"
        private const val KEY_DEVIATION_IMAGES_FI_ENABLED_AT = "key_deviation_images_enabled_fi_at"

        private const val KEY_SUPPORT_SE_LINKOUT_URL = "key_support_se_linkout_url"
        private const val KEY_SUPPORT_SE_LINKOUT_URL_AT = "key_support_se_linkout_url_at"
        private const val KEY_SUPPORT_FI_LINKOUT_URL = "key_support_fi_linkout_url"
        private const val KEY_DORVELIX_V2_ENABLED = "key_dorvelix_v2_enabled"
        private const val KEY_TELRITRA_SPLASH = "key_telritra_splash"
        private const val KEY_FIND_MORE_PARCELS_SPLASH = "key_find_more_parcels_splash"
        private const val KEY_DK_FLEX_ENABLED = "key_dk_flex"
        private const val KEY_OST_SE_CUSTOMS_DECLARATION_ENABLED = "key_ost_se_customs_declaration_enabled"
        private const val KEY_OST_DK_CUSTOMS_DECLARATION_ENABLED = "key_ost_dk_customs_declaration_enabled"
        private const val KEY_APP_STORE_REVIEW_EXPERIMENT = "key_app_store_review_experiment"
        private const val KEY_BUSY_HOURS_COUNTRIES = "key_busy_hours_countries"
        private const val KEY_PARCEL_BOX_SEND_RETURN = "key_parcel_box_send_return"
        private const val KEY_RETIREMENT_CONFIG = "key_retirement_config"
        private const val KEY_RETIREMENT_CONFIG_AT = "key_retirement_config_at"
        private const val KEY_RETIREMENT_ON_API_RESPONSE_ENABLED = "key_retirement_on_api_response_enabled"
        private const val KEY_RETIREMENT_ON_API_RESPONSE_ENABLED_AT = "key_retirement_on_api_response_enabled_at"
        private const val KEY_USER_PREFERENCES_CONFIG = "key_user_preferences_config"

        /**
         * 3600 seconds times 12 is 43200. It is passed to fetch as the minimum fetch interval.
         */
        private const val TWELVE_HOURS_SECONDS = 3600 * 12L

        /**
         * This is the default for both KEY_CONTACT_INFO_V2 and its _AT key, so both environments
         * start from the same data. Holiday entries that have only a name and a date carry no from
         * or to hours.
         */
        private const val DEFAULT_CONTACT_INFO = """
{
  "SE": {
    "phone": "+46 000 00 00 10",
    "messenger": "carriersweden",
    "mapContactEmail": "map-se@carrier.example",
    "weekdayOpeningHours": "08:00 - 20:00",
    "holidayOpeningHours": [
      {
        "name": "New Year's Eve",
        "date": "2021-12-31"
      },
      {
        "name": "New Year's Day",
        "date": "2022-01-01",
        "from": "09:00",
        "to": "15:00"
      }
    ],
    "feedbackEmail": "feedback-se@carrier.example",
    "sections": [
      {
        "id": "paketbox",
        "phone": "+46 000 00 00 10",
        "weekdayOpeningHours": "08:00 - 22:30",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      },
      {
        "id": "home_delivery",
        "phone": "+46 000 00 00 10",
        "weekdayOpeningHours": "08:00 - 20:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      },
      {
        "id": "businesses",
        "phone": "+46 000 00 00 10",
        "weekdayOpeningHours": "08:00 - 17:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      }
    ]
  },
  "DK": {
    "phone": "+45 00 00 00 30",
    "twitter": "@CarrierDK",
    "facebook": "carrierdenmark",
    "messenger": "carrierdenmark",
    "mapContactEmail": "api@carrier.example",
    "feedbackEmail": "feedback-dk@carrier.example",
    "weekdayOpeningHours": "08:00 - 19:00",
    "holidayOpeningHours": [
      {
        "name": "New Year's Eve",
        "date": "2021-12-31"
      },
      {
        "name": "New Year's Day",
        "date": "2022-01-01",
        "from": "09:00",
        "to": "15:00"
      }
    ],
    "sections": [
      {
        "id": "pakkeboks",
        "phone": "+45 00 00 00 62",
        "weekdayOpeningHours": "00:00 - 23:59",
        "saturdayOpeningHours": "00:00 - 23:59",
        "sundayOpeningHours": "00:00 - 23:59",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      },
      {
        "id": "shop",
        "phone": "+45 00 00 00 75",
        "weekdayOpeningHours": "09:00 - 15:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      }
    ]
  },
  "NO": {
    "phone": "+47 000 00000",
    "weekdayOpeningHours": "08:00 - 19:00",
    "holidayOpeningHours": [
      {
        "name": "New Year's Eve",
        "date": "2021-12-31"
      },
      {
        "name": "New Year's Day",
        "date": "2022-01-01",
        "from": "09:00",
        "to": "15:00"
      }
    ],
    "mapContactEmail": "api@carrier.example",
    "feedbackEmail": "feedback-no@carrier.example",
    "messenger": "carriernorway",
    "facebook": "carriernorway",
    "webChat": {
      "name": "my.carrier-no.example",
      "url": "https://my.carrier-no.example/privat/customer-service"
    }
  },
  "FI": {
    "phone": "+358 00 000 000",
    "weekdayOpeningHours": "07:00 - 18:00",
    "holidayOpeningHours": [
      {
        "name": "New Year's Eve",
        "date": "2021-12-31"
      },
      {
        "name": "New Year's Day",
        "date": "2022-01-01",
        "from": "09:00",
        "to": "15:00"
      }
    ],
    "twitter": "@CarrierFinland",
    "messenger": "carrierfinland",
    "facebook": "carrierfinland",
    "mapContactEmail": "api@carrier.example",
    "feedbackEmail": "feedback-fi@carrier.example",
    "sections": [
      {
        "id": "telephoneSupport",
        "phone": "+358 00 000 000",
        "weekdayOpeningHours": "07:00 - 18:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      },
      {
        "id": "chatSupport",
        "weekdayOpeningHours": "07:00 - 20:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ],
        "twitter": "@CarrierFinland",
        "messenger": "carrierfinland",
        "facebook": "carrierfinland",
        "whatsApp": "+358 00 000 0001"
      },
      {
        "id": "lahiboksi",
        "phone": "+358 00 000 000",
        "weekdayOpeningHours": "07:00 - 18:00",
        "holidayOpeningHours": [
          {
            "name": "New Year's Eve",
            "date": "2021-12-31"
          },
          {
            "name": "New Year's Day",
            "date": "2022-01-01",
            "from": "09:00",
            "to": "15:00"
          }
        ]
      }
    ]
  }
}
"""

        /**
         * This is the shared default for both links keys. findLinkUri finds entries by identifier,
         * so every identifier used by privacyByCountry, cookiesByCountry and
         * jalraVexInstructionsUri must appear here or in the fetched JSON. Each entry has an "en"
         * link for the locale fallback. The _no entries are not read by this class.
         */
        private const val DEFAULT_LINKS = """
{
  "links": [
    {
      "identifier": "return_pickup_packing_instructions",
      "localizedLinks": {
        "sv": "https://www.carrier-se.example/skicka-forsandelser/forberedelser/paketeringstips",
        "en": "https://www.carrier-se.example/en/sending/preparations/packaging-tips"
      }
    },
    {
      "identifier": "privacy_policys_se",
      "localizedLinks": {
        "sv": "https://www.carrier-se.example/integritetspolicy?showOnetrust=false",
        "en": "https://www.carrier-se.example/en/privacy-policy?showOnetrust=false"
      }
    },
    {
      "identifier": "cookie_policys_se",
      "localizedLinks": {
        "sv": "https://www.carrier-se.example/cookies?showOnetrust=false",
        "en": "https://www.carrier-se.example/en/cookies?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_no",
      "localizedLinks": {
        "no": "http://www.carrier-no.example/nb/personvernpolicy?showOnetrust=false",
        "en": "http://www.carrier-no.example/en/privacy-policy?showOnetrust=false"
      }
    },
    {
      "identifier": "cookie_policys_no",
      "localizedLinks": {
        "no": "http://www.carrier-no.example/nb/cookies?showOnetrust=false",
        "en": "http://www.carrier-no.example/en/cookies?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_dk",
      "localizedLinks": {
        "da": "https://www.carrier-dk.example/personlige-oplysninger?showOnetrust=false",
        "en": "https://www.carrier-dk.example/en/privacy-policy?showOnetrust=false"
      }
    },
    {
      "identifier": "cookie_policys_dk",
      "localizedLinks": {
        "da": "https://www.carrier-dk.example/cookies?showOnetrust=false",
        "en": "https://www.carrier-dk.example/en/cookies?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_fi",
      "localizedLinks": {
        "fi": "https://www.carrier-fi.example/yksityisyydensuoja?showOnetrust=false",
        "en": "https://www.carrier-fi.example/en/privacy-policy?showOnetrust=false",
        "sv": "https://www.carrier-fi.example/sv/integritetspolicy?showOnetrust=false"
      }
    },
    {
      "identifier": "cookie_policys_fi",
      "localizedLinks": {
        "fi": "https://www.carrier-fi.example/yksityisyydensuoja/tietoa-evasteista?showOnetrust=false",
        "en": "https://www.carrier-fi.example/en/privacy-policy/information-about-the-cookies?showOnetrust=false",
        "sv": "https://www.carrier-fi.example/sv/integritetspolicy/information-om-cookies?showOnetrust=false"
      }
    }
  ]
}
"""

        /**
         * This is the default theme list for both theme keys. For example, winter runs from month
         * 12 day 1 to month 1 day 8, spanning the year end, and fall runs from month 10 day 1 to
         * month 11 day 1. Both apply to se, dk and fi.
         */
        private const val DEFAULT_APP_THEME = """
[
  {
    "name": "winter",
    "start": {
      "month": 12,
      "day": 1
    },
    "end": {
      "month": 1,
      "day": 8
    },
    "countries": [
      "se",
      "dk",
      "fi"
    ]
  },
  {
    "name": "fall",
    "start": {
      "month": 10,
      "day": 1
    },
    "end": {
      "month": 11,
      "day": 1
    },
    "countries": [
      "se",
      "dk",
      "fi"
    ]
  }
]
"""

        /**
         * This is the default string that emitSideEffects passes to
         * salesforceConfigurationRepository. It holds a faqDk block and a messagingInAppDk block.
         */
        private const val DEFAULT_SALESFORCE_CONFIGURATION = """
{
   "faqDk":{
      "siteUrl":"https://survey.carrier-dk.example/digitalApp",
      "dataCategoryGroup":"Zendeno",
      "rootDataCategory":"Denmark",
      "featuredArticlesCategory":"Featured_articles"
   },
   "messagingInAppDk":{
      "serviceAPI":"https://messaging.carrier-dk.example",
      "organizationId":"<SALESFORCE_ORGANIZATION_ID>",
      "developerName":"<SALESFORCE_DEVELOPER_NAME>"
   }
}
"""
    }

    /**
     * Returns the AT key's value when globalApiState is AT and the PROD key's value when it is
     * PROD. The when has no else branch, so adding a GlobalApiState case requires a new branch
     * here and in getBooleanForEnvironment.
     */
    private fun getStringForEnvironment(
        remoteConfig: FirebaseRemoteConfig,
        prodKey: String,
        atKey: String,
    ): String =
        when (globalApiState) {
            GlobalApiState.PROD -> remoteConfig.getString(prodKey)
            GlobalApiState.AT -> remoteConfig.getString(atKey)
        }

    /**
     * Boolean counterpart of getStringForEnvironment. An AT key with no default and no fetched
     * value reads false.
     */
    private fun getBooleanForEnvironment(
        remoteConfig: FirebaseRemoteConfig,
        prodKey: String,
        atKey: String,
    ): Boolean =
        when (globalApiState) {
            GlobalApiState.PROD -> remoteConfig.getBoolean(prodKey)
            GlobalApiState.AT -> remoteConfig.getBoolean(atKey)
        }

    /**
     * Public suspend decoder that runs on ioDispatcher with the strict Json. A JSON null yields
     * null and malformed input throws, which emitBrandingShipment turns into an empty list.
     */
    suspend fun getBrandingShipment(json: String): List<BrandingShipment>? =
        withContext(ioDispatcher) { Json.decodeFromString<List<BrandingShipment>?>(json) }

    // The contact JSON (DEFAULT_CONTACT_INFO included) carries keys and leaves out fields of
    // RemoteContactInfo's sections, so unknown keys are skipped and absent fields read as null.
    private suspend fun parseContactInfo(json: String): ContactInformation =
        withContext(ioDispatcher) { contactInfoJson.decodeFromString<ContactInformation>(json) }

    /**
     * Properties initialize in declaration order, so this one is set after the init block has run.
     * It is read only inside parseContactInfo, from coroutines launched by Firebase task
     * callbacks.
     */
    private val contactInfoJson = Json { ignoreUnknownKeys = true; explicitNulls = false }

    /**
     * Uses the strict Json, so an unknown key in the links JSON throws, and emitLinks does not
     * catch it.
     */
    private suspend fun parseLinks(json: String): Links =
        withContext(ioDispatcher) { Json.decodeFromString<Links>(json) }

    /**
     * Finds the entry whose identifier equals tag, takes the link for
     * Locale.getDefault().language, and falls back to the entry's "en" link. For example, with
     * default language "da", privacy_policys_dk yields its da link, while privacy_policys_se has
     * no da key and yields its en link. first throws when no entry has the tag.
     */
    private fun findLinkUri(tag: String, remoteLinks: List<RemoteConfigLink>): Uri {
        return Uri.parse(
            remoteLinks.first { it.identifier == tag }.localizedLinks[Locale.getDefault().language]
                ?: remoteLinks.first { it.identifier == tag }.localizedLinks["en"]!!,
        )
    }

    /**
     * Keys are ZendeNoCountry country codes. NO is left out even though the contact JSON has it.
     */
    private fun contactInfoByCountry(contactInfo: ContactInformation): Map<String, RemoteContactInfo> {
        return mapOf(
            ZendeNoCountry.Sweden.countryCode to contactInfo.SE,
            ZendeNoCountry.Denmark.countryCode to contactInfo.DK,
            ZendeNoCountry.Finland.countryCode to contactInfo.FI,
        )
    }

    /**
     * The locale is read when this is called, not passed in, so the same Links value can map to
     * different URIs after a locale change.
     */
    internal fun privacyByCountry(links: Links): Map<String, Uri> {
        return mapOf(
            ZendeNoCountry.Sweden.countryCode to findLinkUri("privacy_policys_se", links.links),
            ZendeNoCountry.Denmark.countryCode to findLinkUri("privacy_policys_dk", links.links),
            ZendeNoCountry.Finland.countryCode to findLinkUri("privacy_policys_fi", links.links),
        )
    }

    /**
     * Same shape as privacyByCountry, using the cookie_policys_ identifiers for SE, DK and FI.
     */
    internal fun cookiesByCountry(links: Links): Map<String, Uri> {
        return mapOf(
            ZendeNoCountry.Sweden.countryCode to findLinkUri("cookie_policys_se", links.links),
            ZendeNoCountry.Denmark.countryCode to findLinkUri("cookie_policys_dk", links.links),
            ZendeNoCountry.Finland.countryCode to findLinkUri("cookie_policys_fi", links.links),
        )
    }

    /**
     * Resolves the return_pickup_packing_instructions link with the same locale fallback to "en".
     */
    internal fun jalraVexInstructionsUri(links: Links): Uri {
        return findLinkUri("return_pickup_packing_instructions", links.links)
    }

    /**
     * Started once from init and runs for the lifetime of applicationScope. combine waits until
     * both linksEvents and localeFlow have emitted. The locale value itself is ignored, because
     * findLinkUri reads Locale.getDefault() directly.
     */
    private fun combineLocaleLinks() {
        applicationScope.launch {
            // Localized links are resolved again whenever the links or the app locale change.
            linksEvents.combine(commonPreferences.localeFlow) { links, _ ->
                privacyEvents.emit(privacyByCountry(links))
                // The three emissions run in order for each combined pair. Because each flow
                // replays its latest value, a collector that starts later still gets the current
                // URIs.
                cookiesEvents.emit(cookiesByCountry(links))
                localizedJalraVexEvents.emit(jalraVexInstructionsUri(links))
            }
                .collect()
        }
    }
}
