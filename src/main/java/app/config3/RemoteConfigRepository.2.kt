/*
 * Loads app configuration from Firebase Remote Config and republishes it as hot flows for the rest
 * of the app. At construction it registers in-code defaults, fetches and activates server values,
 * and listens for realtime updates. Each of those paths ends in applyAllConfigs, which launches
 * one coroutine per config area in applicationScope. Most areas read their key for the current
 * ApiStage, parse the JSON through readConfig on ioDispatcher, and emit into a replay-1 flow, so
 * late collectors still get the latest value. Links are not published directly: a long-lived
 * combine turns them into per-country policy, terms and pickup URIs, which are re-chosen whenever
 * the links or the preferences change.
 */
package app.config3

import android.content.Context
import android.net.Uri
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import app.errorreporting.ErrorUtils
import app.errorreporting.ErrorLogger
import app.config4.ApiStage
import app.settings3.SettingsStore
import app.core.SupportedCountry
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BusyHourCountries
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.ContactInformation
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Link
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Links
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.JalleVanSendReturn
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteUserPreferencesConfig
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Retirement
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.SurveyLinks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Constructing an instance has side effects, because init starts Firebase, registers a realtime
 * update listener and launches a collector that never finishes. A second instance would therefore
 * register a second listener and a second links collector, and would run every config pass twice.
 * Collaborators come only through the constructor, and every coroutine this class starts runs in
 * applicationScope, so they live as long as that scope does.
 */
class RemoteConfigRepository(
    applicationContext: Context,
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val globalApiState: ApiStage,
    private val salesforceConfigurationRepository: SalesforceConfigStore,
    private val commonPreferences: SettingsStore
) {

    /**
     * With a replay of 1 and DROP_OLDEST, emit never suspends. Each new value replaces the cached
     * one, and every new collector at once receives the latest value. Every MutableSharedFlow in
     * this class uses this same buffer setup.
     */
    private val contactInfoFlow = MutableSharedFlow<Map<String, String>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Keys are the SupportedCountry country codes for Sweden, Denmark and Finland only.
     * applyContactInfo rebuilds the whole map on each config pass.
     */
    val contactInfo: SharedFlow<Map<String, String>> = contactInfoFlow

    /**
     * There is no catch in applyFeedbackSheetUrls, so a parse failure emits nothing. Collectors
     * then keep the previous value or, before the first success, receive nothing at all.
     */
    private val feedbackSheetUrlsFlow = MutableSharedFlow<SurveyLinks>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val feedbackSheetUrls: SharedFlow<SurveyLinks> = feedbackSheetUrlsFlow

    /**
     * This is a StateFlow rather than a SharedFlow. Collectors see an empty list until the first
     * branding config is parsed, and emitting a list equal to the current one does not notify
     * them.
     */
    private val brandingFlow = MutableStateFlow<List<RemoteConfigLink>>(emptyList())
    val brandingState: StateFlow<List<RemoteConfigLink>> = brandingFlow.asStateFlow()

    private val jalleVanSendReturnFlow = MutableSharedFlow<JalleVanSendReturn>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val jalleVanSendReturn: SharedFlow<JalleVanSendReturn> = jalleVanSendReturnFlow

    /**
     * Receives a default-constructed BusyHourCountries() when the configured JSON cannot be
     * parsed, so a bad value replaces the previous good one.
     */
    private val busyHoursFlow = MutableSharedFlow<BusyHourCountries>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val busyHours: SharedFlow<BusyHourCountries> = busyHoursFlow.asSharedFlow()

    private val deliveryFlow = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val delivery: SharedFlow<Map<String, Uri>> = deliveryFlow.asSharedFlow()

    private val salesforceFlow = MutableSharedFlow<Salesforce>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val salesforce: SharedFlow<Salesforce> = salesforceFlow.asSharedFlow()

    /**
     * Only an IllegalArgumentException from parsing is turned into a default
     * RemoteUserPreferencesConfig. Any other exception leaves this flow with its previous value.
     */
    private val userPreferencesFlow = MutableSharedFlow<RemoteUserPreferencesConfig>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val userPreferences: SharedFlow<RemoteUserPreferencesConfig> = userPreferencesFlow.asSharedFlow()

    /**
     * There is no public view of this flow. Its only collector is the combine started in
     * loadDefaultLinks, which derives privacyPolicy, cookiePolicy, terms and pickup from it. The
     * replay of 1 matters here: links that applyLinks emits before that combine subscribes are
     * still delivered to it.
     */
    private val linksFlow = MutableSharedFlow<Links>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val privacyPolicyFlow = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Maps each supported country code to the privacy-policy URI chosen for the device language at
     * the time of the last rebuild.
     */
    val privacyPolicy: SharedFlow<Map<String, Uri>> = privacyPolicyFlow

    /**
     * Maps each supported country code to a cookie-policy URI. It is rebuilt together with
     * privacyPolicyFlow on every emission of the combine in loadDefaultLinks.
     */
    private val cookiePolicyFlow = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val cookiePolicy: SharedFlow<Map<String, Uri>> = cookiePolicyFlow

    /**
     * Unlike the privacy and cookie maps, an identifier missing from the remote links falls back
     * to the bundled default links here.
     */
    private val termsFlow = MutableSharedFlow<Map<String, Uri>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val terms: SharedFlow<Map<String, Uri>> = termsFlow

    /**
     * A single URI rather than a per-country map. It is taken from the
     * return_pickup_packing_instructions link.
     */
    private val pickupFlow = MutableSharedFlow<Uri>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val pickup: SharedFlow<Uri> = pickupFlow

    /**
     * Updated only when parsing returns a non-null list. A null result keeps the previous themes.
     */
    private val appThemeFlow = MutableSharedFlow<List<AppTheme>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val appTheme: SharedFlow<List<AppTheme>> = appThemeFlow

    /**
     * Each value pairs the parsed Retirement config with its API-response flag. Both come from the
     * same pass, so collectors never see one without the other.
     */
    private val retirementFlow = MutableSharedFlow<RetirementData>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val retirementConfig: SharedFlow<RetirementData> = retirementFlow

    /**
     * Carries the raw string from the config key, unparsed. The bundled default is a short plain
     * string, not JSON.
     */
    private val customsFaqFlow = MutableSharedFlow<String>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val customsFaq: SharedFlow<String> = customsFaqFlow

    /**
     * Carries the CommonResourceIds snapshot of feature flags and scalar settings built in
     * applyFeatureFlags.
     */
    private val linkoutsFlow = MutableSharedFlow<CommonResourceIds>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val linkouts: SharedFlow<CommonResourceIds> = linkoutsFlow

    /**
     * Order matters here. The Firebase app must be initialised before setupRemoteConfig first
     * touches Firebase.remoteConfig. loadDefaultLinks runs last, but its collector does not depend
     * on that order, because linksFlow replays its latest value.
     */
    init {
        FirebaseApp.initializeApp(applicationContext)
        setupRemoteConfig()
        loadDefaultLinks()
    }

    /**
     * Runs once per trigger: when the defaults are set, when a fetch is activated, and when a
     * realtime update is activated. So at least two passes happen on start. Each apply call only
     * launches a coroutine and returns, so this method returns before any value is read or
     * emitted. The areas also finish in no fixed order relative to each other.
     */
    private fun applyAllConfigs(remoteConfig: FirebaseRemoteConfig) {
        applyContactInfo(remoteConfig)
        applyLinks(remoteConfig)
        applyFeedbackSheetUrls(remoteConfig)
        applyFeatureFlags(remoteConfig)
        applyBranding(remoteConfig)
        applyJalleVanSendReturn(remoteConfig)
        applyBusyHours(remoteConfig)
        applyUserPreferences(remoteConfig)
        applyAppTheme(remoteConfig)
        applyCustomsFaq(remoteConfig)
        applyStartupState(remoteConfig)
        applyRetirementConfig(remoteConfig)
    }

    /**
     * Sets up three independent routes into applyAllConfigs: after the defaults are stored, after
     * a fetch is activated, and after each realtime update is activated. All three use
     * addOnCompleteListener, which runs on success and on failure alike. A failed fetch or
     * activation therefore still triggers a pass with whatever values are active.
     */
    private fun setupRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        // Registers the companion defaults. Until fetched values are activated, the getters return
        // these, and a key missing from this map returns the library's static default, such as
        // false or 0.
        remoteConfig.setDefaultsAsync(defaults)
            .addOnCompleteListener { onInitialFetch() }

        // A pushed update is not visible through the getters until activate() completes. That is
        // why activation comes before the new pass rather than applying right away.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Firebase.remoteConfig.activate()
                    .addOnCompleteListener { applyAllConfigs(Firebase.remoteConfig) }
            }
            // Listener errors are only logged. Values already applied stay in their flows, and no
            // retry happens here.
            override fun onError(error: FirebaseRemoteConfigException) {
                ErrorLogger.d(error, "addOnConfigUpdateListener Failed: $error")
            }
        })

        // Minimum fetch interval of 12 hours
        remoteConfig.fetch(43200L)
            .addOnCompleteListener { onDefaultsFetched() }
    }

    /**
     * Called from the setDefaultsAsync completion listener. The pass reads whatever values are
     * active at that moment.
     */
    private fun onInitialFetch() {
        applyAllConfigs(Firebase.remoteConfig)
    }

    /**
     * Called when fetch(43200L) completes. Fetched values must still be activated before the
     * getters return them, so this only calls activate() and leaves the pass to onConfigActivated.
     * With 43200 seconds as the minimum interval, a fetch made within that window of the last
     * successful fetch is served from the cache.
     */
    private fun onDefaultsFetched() {
        Firebase.remoteConfig.activate()
            .addOnCompleteListener { onConfigActivated() }
    }

    /**
     * Publishes the active values. It is reached whether activation succeeded or failed.
     */
    private fun onConfigActivated() {
        applyAllConfigs(Firebase.remoteConfig)
    }

    /**
     * Builds one CommonResourceIds from many keys and emits it whole, so collectors always see a
     * consistent snapshot from a single pass. Fields read through resolveFlag, resolveString or
     * resolveInt follow the ApiStage. The other fields read a single key whatever the stage is.
     */
    private fun applyFeatureFlags(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            // Example with no fetched values: under AT, lahiboksiEnabled reads
            // key_lahiboksi_enabled_at, whose default is true; under PROD it reads
            // key_lahiboksi_enabled, whose default is false. customsSoftDeadlineDays comes from
            // getLong, so the Int default 7 arrives as 7L. Keys with no entry in defaults, such as
            // key_telritra_splash, read as false until a server value exists.
            val value = CommonResourceIds(
                lahiboksiEnabled = resolveFlag(remoteConfig, "key_lahiboksi_enabled", "key_lahiboksi_enabled_at"),
                genericJalleVanEnabled = remoteConfig.getBoolean("key_generic_parcel_box_enabled"),
                ostSeCustomsDeclarationEnabled = remoteConfig.getBoolean("key_ost_se_customs_declaration_enabled"),
                ostDkCustomsDeclarationEnabled = remoteConfig.getBoolean("key_ost_dk_customs_declaration_enabled"),
                deliveryImagesEnabled = resolveFlag(remoteConfig, "key_delivery_images_enabled", "key_delivery_images_enabled_at"),
                deliveryImageSeEnabled = resolveFlag(remoteConfig, "key_delivery_images_enabled_se", "key_delivery_images_enabled_se_at"),
                deliveryImageFiEnabled = resolveFlag(remoteConfig, "key_delivery_images_enabled_fi", "key_delivery_images_enabled_fi_at"),
                bigboxEnabled = remoteConfig.getBoolean("key_bigbox_enabled"),
                qrReturnsNotificationEnabled = remoteConfig.getBoolean("key_qr_returns_notification_enabled"),
                sydatixLetOthersCollectEnabled = remoteConfig.getBoolean("key_sydatix_let_others_collect_enabled"),
                ostRenvaRenExperiment = remoteConfig.getBoolean("key_ost_hitta_dot_se_experiment"),
                supportSeLinkoutUrl = resolveString(remoteConfig, "key_support_se_linkout_url", "key_support_se_linkout_url_at"),
                supportFiLinkoutUrl = remoteConfig.getString("key_support_fi_linkout_url"),
                telritraSplash = remoteConfig.getBoolean("key_telritra_splash"),
                telbeZaSplash = remoteConfig.getBoolean("key_find_more_parcels_splash"),
                dkFlex = remoteConfig.getBoolean("key_dk_flex"),
                newProfileTokenSystem2 = resolveFlag(remoteConfig, "key_new_profile_token_system_2", "key_new_profile_token_system_2_at"),
                standAloneLevelUp = resolveFlag(remoteConfig, "key_stand_alone_level_up", "key_stand_alone_level_up_at"),
                googlePayOstDkEnabled = remoteConfig.getBoolean("key_google_pay_ost_dk_enabled"),
                googlePayOstSeEnabled = remoteConfig.getBoolean("key_google_pay_ost_se_enabled"),
                googlePayCustomsDkEnabled = remoteConfig.getBoolean("key_google_pay_customs_dk_enabled"),
                notificationAcknowledgement = remoteConfig.getBoolean("key_notification_acknowledgement"),
                deviationImageSeEnabled = resolveFlag(remoteConfig, "key_deviation_images_enabled_se", "key_deviation_images_enabled_se_at"),
                deviationImageDkEnabled = resolveFlag(remoteConfig, "key_deviation_images_enabled_dk", "key_deviation_images_enabled_dk_at"),
                deviationImageFiEnabled = resolveFlag(remoteConfig, "key_deviation_images_enabled_fi", "key_deviation_images_enabled_fi_at"),
                inAppMessagingEnabled = remoteConfig.getBoolean("key_in_app_messaging_enabled"),
                appStoreReviewExperiment = remoteConfig.getBoolean("key_app_store_review_experiment"),
                customsSoftDeadlineDays = remoteConfig.getLong("key_customs_soft_deadline_days"),
                dkSysaLor = remoteConfig.getBoolean("key_dk_collect_code"),
                salesforceMessagingInAppDkEnabled = remoteConfig.getBoolean("key_salesforce_messaging_in_app_dk_enabled"),
                salesforceMessagingInAppSeEnabled = remoteConfig.getBoolean("key_salesforce_messaging_in_app_se_enabled"),
                salesforceMessagingInAppFiEnabled = remoteConfig.getBoolean("key_salesforce_messaging_in_app_fi_enabled"),
                salesforceSupportFiEnabled = remoteConfig.getBoolean("key_salesforce_support_fi_enabled"),
                salesforceFaqRestApiEnabled = remoteConfig.getBoolean("key_salesforce_faq_rest_api_enabled"),
                shouldDeleteChatLocalHistory = remoteConfig.getBoolean("key_should_delete_chat_local_history"),
                salesforceSupportSeEnabled = resolveFlag(remoteConfig, "key_salesforce_support_se_enabled", "key_salesforce_support_se_enabled_at"),
                greenDelivery = remoteConfig.getBoolean("key_green_delivery"),
                servicePointDeltaApiEnabled = remoteConfig.getBoolean("key_service_point_delta_api_enabled"),
                accountBackendTimestampEnabled = remoteConfig.getBoolean("key_account_backend_timestamp_enabled"),
                levelUpSeEnabled = remoteConfig.getBoolean("key_level_up_se_enabled"),
                ostPostcardsLinkoutWinterPromotion = remoteConfig.getBoolean("key_ost_postcards_linkout_winter_promotion"),
                sydaTixV2Enabled = remoteConfig.getBoolean("key_sydaTixV2_enabled"),
                trackingTabV2Enabled = resolveFlag(remoteConfig, "key_tracking_tab_v2_enabled", "key_tracking_tab_v2_enabled_at"),
                ostProductListPortokoderAbExperiment = remoteConfig.getString("key_ost_product_list_portokoder_ab_experiment"),
                feedbackCopyChangeExperiment = remoteConfig.getString("key_feedback_copy_change_experiment"),
                sendReturnPrintShippingLabelEnabled = remoteConfig.getBoolean("key_send_return_print_shipping_label_enabled"),
                dorvelixV2BannerEnabled = remoteConfig.getBoolean("key_dorvelix_v2_banner_enabled"),
                labellessReturnsEnabled = resolveFlag(remoteConfig, "key_enable_labelless_returns", "key_enable_labelless_returns_at"),
                asyncServicePointSyncEnabledPopUpEnabled = resolveFlag(remoteConfig, "key_async_service_point_sync_enabled", "key_async_service_point_sync_enabled_at"),
                levelUpBannerPopUpCount = resolveInt(remoteConfig, "key_levelup_banner_popup_seq", "key_levelup_banner_popup_seq_at"),
                allEuropeanPhoneNumbers = resolveFlag(remoteConfig, "key_allow_all_european_phone_numbers", "key_allow_all_european_phone_numbers"),
                trackingPhonePromptSeq = resolveInt(remoteConfig, "key_tracking_phone_prompt_seq", "key_tracking_phone_prompt_seq_at")
            )
            // Replaces the previous snapshot. With a replay of 1, only the newest snapshot is kept
            // for new collectors.
            linkoutsFlow.emit(value)
        }
    }

    /**
     * Reads the stage-specific key and parses it on ioDispatcher. There is no catch, so a parse
     * failure propagates out of this launched coroutine without an emit, and feedbackSheetUrls
     * keeps its last value.
     */
    private fun applyFeedbackSheetUrls(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_feedback_sheet_urls_configuration", "key_feedback_sheet_urls_configuration_at")
            val config = fetchFeedbackSheetUrls(raw)
            feedbackSheetUrlsFlow.emit(config)
        }
    }

    /**
     * Emits into linksFlow only; the combine in loadDefaultLinks derives the per-country URI maps
     * from it. As with the feedback URLs, a parse failure propagates out of the coroutine and
     * nothing is emitted.
     */
    private fun applyLinks(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_links", "key_links_at")
            val config = fetchLinks(raw)
            linksFlow.emit(config)
        }
    }

    /**
     * Starts a collector that lives as long as applicationScope. collect() on a combine returns
     * only when all of its upstream flows complete, and linksFlow, being a SharedFlow, never
     * completes.
     */
    private fun loadDefaultLinks() {
        applicationScope.launch {
            // The bundled links are parsed once and reused for every rebuild. They serve only as
            // the fallback source for terms in buildTermsConditions.
            val defaultLinks = fetchLinks(DEFAULT_LINKS_JSON)
            // Rebuilds the link maps whenever the links or the preferences change
            combine(linksFlow, commonPreferences.preferencesFlow()) { links, _ ->
                privacyPolicyFlow.emit(buildPrivacyPolicies(links))
                cookiePolicyFlow.emit(buildCookiePolicies(links))
                // Only terms get the bundled fallback. The privacy, cookie and pickup lookups read
                // the current links alone, so an identifier missing there makes findLocalizedUri
                // throw.
                termsFlow.emit(buildTermsConditions(links, defaultLinks))
                // combine emits nothing until both linksFlow and the preferences flow have
                // produced a value. After that it reruns the whole block whenever either one
                // emits. The preferences value is ignored; a change to it only forces the URIs to
                // be chosen again against the default locale current at that moment. An exception
                // thrown in this block ends the collection, after which no further rebuilds
                // happen.
                pickupFlow.emit(buildJalraVexUri(links))
            }.collect()
        }
    }

    /**
     * Any parse failure is replaced by a default-constructed JalleVanSendReturn. Collectors
     * therefore always get a value on each pass. Both stages read the same key.
     */
    private fun applyJalleVanSendReturn(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            try {
                val raw = resolveString(remoteConfig, "key_parcel_box_send_return", "key_parcel_box_send_return")
                // readConfig runs on ioDispatcher inside fetchJalleVanSendReturn. withContext
                // rethrows any exception from it into this coroutine, where the catch below
                // handles it.
                val config = fetchJalleVanSendReturn(raw)
                jalleVanSendReturnFlow.emit(config)
            } catch (e: Exception) {
                jalleVanSendReturnFlow.emit(JalleVanSendReturn())
            }
        }
    }

    /**
     * Follows the same pattern as applyJalleVanSendReturn. Both stage arguments name the same key,
     * and any Exception during parsing emits a default-constructed BusyHourCountries() rather than
     * leaving the previous value.
     */
    private fun applyBusyHours(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            try {
                val raw = resolveString(remoteConfig, "key_busy_hours_countries", "key_busy_hours_countries")
                val config = fetchBusyHours(raw)
                busyHoursFlow.emit(config)
            } catch (e: Exception) {
                busyHoursFlow.emit(BusyHourCountries())
            }
        }
    }

    /**
     * Narrower than the other fallbacks. Only an IllegalArgumentException is reported through
     * ErrorUtils and replaced by a default RemoteUserPreferencesConfig. Any other exception
     * propagates out of the coroutine with no emit, and both stage arguments name the same key.
     */
    private fun applyUserPreferences(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            try {
                val raw = resolveString(remoteConfig, "key_user_preferences_config", "key_user_preferences_config")
                val config = fetchUserPreferences(raw)
                userPreferencesFlow.emit(config)
            } catch (e: IllegalArgumentException) {
                ErrorUtils.reportError(e, "Decoded value could not be cast to RemoteUserPreferences")
                userPreferencesFlow.emit(RemoteUserPreferencesConfig())
            }
        }
    }

    /**
     * Parses the retirement JSON on ioDispatcher, then reads the flag back on the launching
     * context, and emits both in one RetirementData. There is no catch, so a parse failure leaves
     * retirementConfig with its previous value.
     */
    private fun applyRetirementConfig(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_retirement_config", "key_retirement_config_at")
            val retirementConfig: Retirement = withContext(ioDispatcher) {
                readConfig(raw)
            }
            val value = resolveFlag(remoteConfig, "key_retirement_on_api_response_enabled", "key_retirement_on_api_response_enabled_at")
            retirementFlow.emit(RetirementData(retirementConfig, apiResponseEnabled = value))
        }
    }

    /**
     * This pass emits nothing. The raw configuration string goes to
     * salesforceConfigurationRepository.loadConfigFromJson, and this class publishes no flow for
     * it. Both the key read and the load run on ioDispatcher, and both stage arguments name the
     * same key.
     */
    private fun applyStartupState(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            withContext(ioDispatcher) {
                val raw = resolveString(remoteConfig, "key_salesforce_configuration", "key_salesforce_configuration")
                salesforceConfigurationRepository.loadConfigFromJson(raw)
            }
        }
    }

    /**
     * Parses the full contact JSON into ContactInformation, then narrows it to three country
     * entries. Other countries in the JSON, such as the NO block in the defaults, are not
     * published.
     */
    private fun applyContactInfo(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_contact_info_v2", "key_contact_info_v2_at")
            val config = fetchContactInfo(raw)
            contactInfoFlow.emit(buildContactMap(config))
        }
    }

    /**
     * There are three outcomes. A non-null parse result replaces brandingState, a null result
     * leaves the previous list in place, and an exception resets it to an empty list. The key is
     * read outside the try, so only errors from loadBranding are caught.
     */
    private fun applyBranding(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_branding_details", "key_branding_details_at")
            try {
                val result = loadBranding(raw)
                if (result != null) brandingFlow.emit(result)
            } catch (e: Exception) {
                brandingFlow.emit(emptyList())
            }
        }
    }

    /**
     * Publishes the string exactly as read, without parsing. Both stages read the same key.
     */
    private fun applyCustomsFaq(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val faq = resolveString(remoteConfig, "key_customs_dk_invoice_faq_category", "key_customs_dk_invoice_faq_category")
            customsFaqFlow.emit(faq)
        }
    }

    /**
     * A null parse result is skipped, which keeps the previous theme list. There is no catch, so a
     * thrown exception propagates out of the coroutine with no emit.
     */
    private fun applyAppTheme(remoteConfig: FirebaseRemoteConfig) {
        applicationScope.launch {
            val raw = resolveString(remoteConfig, "key_app_theme", "key_app_theme_at")
            val theme = loadAppThemeRaw(raw)
            if (theme != null) appThemeFlow.emit(theme)
        }
    }

    /**
     * Each value is the matching per-country String field of the parsed ContactInformation. Keys
     * come from SupportedCountry, so consumers look entries up by the same codes.
     */
    private fun buildContactMap(contactInfo: ContactInformation): Map<String, String> {
        return mapOf(
            SupportedCountry.Sweden.countryCode to contactInfo.sweden,
            SupportedCountry.Denmark.countryCode to contactInfo.denmark,
            SupportedCountry.Finland.countryCode to contactInfo.finland
        )
    }

    /**
     * Looks up one identifier per country. The lookup throws if the remote links lack that
     * identifier, or have neither the device language nor en for it.
     */
    private fun buildCookiePolicies(links: Links): Map<String, Uri> {
        return mapOf(
            SupportedCountry.Sweden.countryCode to links.links.findLocalizedUri("cookie_policys_se"),
            SupportedCountry.Denmark.countryCode to links.links.findLocalizedUri("cookie_policys_dk"),
            SupportedCountry.Finland.countryCode to links.links.findLocalizedUri("cookie_policys_fi")
        )
    }

    /**
     * Follows the same lookup rules as buildCookiePolicies, using the privacy_policys_*
     * identifiers.
     */
    private fun buildPrivacyPolicies(links: Links): Map<String, Uri> {
        return mapOf(
            SupportedCountry.Sweden.countryCode to links.links.findLocalizedUri("privacy_policys_se"),
            SupportedCountry.Denmark.countryCode to links.links.findLocalizedUri("privacy_policys_dk"),
            SupportedCountry.Finland.countryCode to links.links.findLocalizedUri("privacy_policys_fi")
        )
    }

    /**
     * Unlike the other builders, each country first looks in primaryLinks, which are the latest
     * remote links. Only if the identifier is absent there does it look in secondaryLinks, the
     * bundled defaults passed in from loadDefaultLinks.
     */
    private fun buildTermsConditions(
        primaryLinks: Links,
        secondaryLinks: Links
    ): Map<String, Uri> {
        return mapOf(
            SupportedCountry.Sweden.countryCode to findTermsUri("terms_conditions_se", primaryLinks.links, secondaryLinks.links),
            SupportedCountry.Denmark.countryCode to findTermsUri("terms_conditions_dk", primaryLinks.links, secondaryLinks.links),
            SupportedCountry.Finland.countryCode to findTermsUri("terms_conditions_fi", primaryLinks.links, secondaryLinks.links)
        )
    }

    /**
     * Not per country: returns one URI, chosen by the device language.
     */
    private fun buildJalraVexUri(links: Links): Uri {
        return links.links.findLocalizedUri("return_pickup_packing_instructions")
    }

    /**
     * Picks the link with the given identifier, then its URL for the default locale's language,
     * falling back to en. For example, with device language sv and an entry holding sv and en, the
     * sv URL is returned. With device language de, the en URL is returned.
     */
    private fun List<Link>.findLocalizedUri(id: String): Uri {
        // first throws NoSuchElementException when no link has this identifier. If several links
        // share it, the earliest in the list wins.
        val link = first { it.identifier == id }
        val map = link.localizedLinks
        // Locale.getDefault().language is a lowercase code such as sv. It is read at call time, so
        // a locale change takes effect on the next rebuild. The !! throws NullPointerException
        // when neither that language nor en is present.
        return Uri.parse(map[Locale.getDefault().language] ?: map["en"]!!)
    }

    /**
     * Uses the same language rule as findLocalizedUri, but with a fallback list. firstOrNull on
     * primaryLinks returns null when the identifier is missing, and only then is secondaryLinks
     * searched with first, which throws if the identifier is missing there too. For example,
     * remote links without terms_conditions_dk still yield the bundled terms_conditions_dk entry.
     */
    private fun findTermsUri(
        id: String,
        primaryLinks: List<Link>,
        secondaryLinks: List<Link>
    ): Uri {
        // The fallback is per identifier, not per language. If primaryLinks has the identifier but
        // lacks both the device language and en, secondaryLinks is not consulted, and the !! below
        // throws.
        val linksMap = primaryLinks.firstOrNull { it.identifier == id }?.localizedLinks
            ?: secondaryLinks.first { it.identifier == id }.localizedLinks
        return Uri.parse(linksMap[Locale.getDefault().language] ?: linksMap["en"]!!)
    }

    // Reads the production or the acceptance-test key depending on the API state
    private fun resolveFlag(remoteConfig: FirebaseRemoteConfig, devKey: String, atKey: String): Boolean {
        // The when covers PROD and AT with no else branch. Adding a value to ApiStage therefore
        // stops these three resolvers from compiling until they handle it.
        return when (globalApiState) {
            ApiStage.PROD -> remoteConfig.getBoolean(devKey)
            ApiStage.AT -> remoteConfig.getBoolean(atKey)
        }
    }

    /**
     * Reads the value through getDouble and truncates it with toInt: a server value of 2.9 gives
     * 2, and -1.5 gives -1. A whole number such as 3 passes through unchanged. Values outside the
     * Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE, as Double.toInt does.
     */
    private fun resolveInt(remoteConfig: FirebaseRemoteConfig, devKey: String, atKey: String): Int {
        return when (globalApiState) {
            ApiStage.PROD -> remoteConfig.getDouble(devKey)
            ApiStage.AT -> remoteConfig.getDouble(atKey)
        }.toInt()
    }

    /**
     * Returns the raw string. Any JSON parsing happens afterwards, in the readConfig wrappers
     * below.
     */
    private fun resolveString(remoteConfig: FirebaseRemoteConfig, devKey: String, atKey: String): String {
        return when (globalApiState) {
            ApiStage.PROD -> remoteConfig.getString(devKey)
            ApiStage.AT -> remoteConfig.getString(atKey)
        }
    }

    /**
     * The only public parser. It runs the same readConfig call used for brandingState on
     * ioDispatcher, and makes it available to callers outside this class.
     */
    suspend fun loadBranding(raw: String): List<RemoteConfigLink>? {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    /**
     * applyAppTheme checks this result for null before emitting it.
     */
    private suspend fun loadAppThemeRaw(raw: String): List<AppTheme>? {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    /**
     * Each of these wrappers only moves readConfig onto ioDispatcher. readConfig's type argument
     * is inferred from the declared return type, which is the only difference between them. An
     * exception thrown inside withContext surfaces in the calling coroutine, where each apply
     * method decides whether to catch it.
     */
    private suspend fun fetchContactInfo(raw: String): ContactInformation {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    /**
     * Called with the fetched links string on every pass, and once with DEFAULT_LINKS_JSON from
     * loadDefaultLinks.
     */
    private suspend fun fetchLinks(raw: String): Links {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    private suspend fun fetchBusyHours(raw: String): BusyHourCountries {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    private suspend fun fetchJalleVanSendReturn(raw: String): JalleVanSendReturn {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    private suspend fun fetchUserPreferences(raw: String): RemoteUserPreferencesConfig {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    private suspend fun fetchFeedbackSheetUrls(raw: String): SurveyLinks {
        return withContext(ioDispatcher) {
            readConfig(raw)
        }
    }

    companion object {
        /**
         * Passed to setDefaultsAsync. Values mix Boolean, String and Int, and the typed getters
         * convert them; getLong on the Int default 7, for example, returns 7L. Several flag pairs
         * differ between stages, such as key_lahiboksi_enabled (false) against
         * key_lahiboksi_enabled_at (true). Keys that are read elsewhere but absent here fall back
         * to the library's static defaults.
         */
        private val defaults: Map<String, Any> = mapOf(
            "key_contact_info_v2" to CONTACT_INFO_V2_JSON,
            "key_contact_info_v2_at" to CONTACT_INFO_V2_AT_JSON,
            "key_feedback_sheet_urls_configuration" to FEEDBACK_SHEET_URLS_JSON,
            "key_feedback_sheet_urls_configuration_at" to FEEDBACK_SHEET_URLS_AT_JSON,
            "key_links" to LINKS_JSON,
            "key_links_at" to LINKS_AT_JSON,
            "key_new_profile_token_system_2" to false,
            "key_new_profile_token_system_2_at" to false,
            "key_stand_alone_level_up" to false,
            "key_stand_alone_level_up_at" to false,
            "key_lahiboksi_enabled" to false,
            "key_lahiboksi_enabled_at" to true,
            "key_delivery_images_enabled" to true,
            "key_delivery_images_enabled_at" to true,
            "key_delivery_images_enabled_se" to true,
            "key_delivery_images_enabled_se_at" to true,
            "key_delivery_images_enabled_fi" to false,
            "key_delivery_images_enabled_fi_at" to true,
            "key_bigbox_enabled" to false,
            "key_dk_flex" to false,
            "key_generic_parcel_box_enabled" to false,
            "key_qr_returns_notification_enabled" to false,
            "key_sydatix_let_others_collect_enabled" to false,
            "key_google_pay_customs_dk_enabled" to false,
            "key_google_pay_ost_se_enabled" to false,
            "key_google_pay_ost_dk_enabled" to true,
            "key_ost_product_list_portokoder_ab_experiment" to "A",
            "key_app_theme" to APP_THEME_JSON,
            "key_app_theme_at" to APP_THEME_AT_JSON,
            "key_customs_dk_invoice_faq_category" to "Udland",
            "key_notification_acknowledgement" to false,
            "key_in_app_messaging_enabled" to true,
            "key_customs_soft_deadline_days" to 7,
            "key_dk_collect_code" to false,
            "key_salesforce_configuration" to SALESFORCE_CONFIGURATION_JSON,
            "key_salesforce_messaging_in_app_dk_enabled" to true,
            "key_salesforce_messaging_in_app_se_enabled" to false,
            "key_salesforce_messaging_in_app_fi_enabled" to true,
            "key_salesforce_support_fi_enabled" to true,
            "key_salesforce_faq_rest_api_enabled" to false,
            "key_should_delete_chat_local_history" to false,
            "key_salesforce_support_se_enabled" to false,
            "key_salesforce_support_se_enabled_at" to false,
            "key_green_delivery" to false,
            "key_service_point_delta_api_enabled" to true,
            "key_account_backend_timestamp_enabled" to false,
            "key_app_store_review_experiment" to false,
            "key_retirement_config" to "{}",
            "key_retirement_config_at" to "{}",
            "key_retirement_on_api_response_enabled" to false,
            "key_sydaTixV2_enabled" to false,
            "key_level_up_se_enabled" to false,
            "key_tracking_tab_v2_enabled" to false,
            "key_tracking_tab_v2_enabled_at" to false,
            "key_busy_hours_countries" to "{\"countryCodes\": []}",
            "key_find_more_parcels_splash" to false,
            "key_user_preferences_config" to "{\"profileBoxAccessibility\":[],\"bookingBoxAccessibility\":[]}",
            "key_send_return_print_shipping_label_enabled" to false,
            "key_dorvelix_v2_banner_enabled" to false,
            "key_enable_labelless_returns" to false,
            "key_enable_labelless_returns_at" to false,
            "key_levelup_banner_popup_seq" to 0,
            "key_levelup_banner_popup_seq_at" to 0,
            "key_allow_all_european_phone_numbers" to false,
            "key_tracking_phone_prompt_seq" to 0,
            "key_tracking_phone_prompt_seq_at" to 0
        )
    }

}

/**
 * Bundled contact JSON, used as the default for key_contact_info_v2. It is a raw string literal,
 * so it is parsed exactly as written. It carries SE, DK, NO and FI entries, of which
 * buildContactMap keeps three.
 */
private const val CONTACT_INFO_V2_JSON = """
{
  "SE": {
    "phone": "+46 700 00 00 00",
    "messenger": "acmesverige",
    "mapContactEmail": "SSDAdministration@acme.example",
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
    "feedbackEmail": "labs@acme.example",
    "sections": [
      {
        "id": "paketbox",
        "phone": "+46 700 00 00 00",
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
        "phone": "+46 700 00 00 00",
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
        "phone": "+46 700 00 00 00",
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
    "phone": "+45 00 00 00 00",
    "twitter": "@AcmeDK",
    "facebook": "acmedk",
    "messenger": "acmedk",
    "mapContactEmail": "api@acme.example",
    "feedbackEmail": "skriv@acme.example",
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
        "phone": "+45 00 00 00 01",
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
        "phone": "+45 00 00 00 02",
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
    "mapContactEmail": "api@acme.example",
    "feedbackEmail": "crm.no@acme.example",
    "messenger": "acmenorge",
    "facebook": "acmenorge",
    "webChat": {
      "name": "my.acme-no.example",
      "url": "https://my.acme-no.example/privat/customer-service"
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
    "twitter": "@AcmeFinland",
    "messenger": "acmefinland",
    "facebook": "acmefinland",
    "mapContactEmail": "api@acme.example",
    "feedbackEmail": "asiakaspalvelu.fi@acme.example",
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
        "twitter": "@AcmeFinland",
        "messenger": "acmefinland",
        "facebook": "acmefinland",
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
 * Both stages share the same bundled contact data, so the PROD and AT defaults for this key do not
 * differ.
 */
private const val CONTACT_INFO_V2_AT_JSON = CONTACT_INFO_V2_JSON

/**
 * Written as an escaped one-line string instead of a raw literal. The leading and trailing
 * newlines and the indentation are only whitespace around the JSON object.
 */
private const val FEEDBACK_SHEET_URLS_JSON =
    "\n    {\n        \"testUrl\": \"https://surveys.hotjar.com/YOUR_TEST_SURVEY_ID\",\n        \"labellessUrl\": \"https://surveys.hotjar.com/YOUR_LABELLESS_SURVEY_ID\",\n        \"printedUrl\": \"\",\n        \"enabled\": true\n    }\n"

/**
 * The AT key defaults to the same feedback configuration object.
 */
private const val FEEDBACK_SHEET_URLS_AT_JSON = FEEDBACK_SHEET_URLS_JSON

/**
 * Bundled links, used as the default for key_links and key_links_at and, through
 * DEFAULT_LINKS_JSON, as the fallback source for terms. It holds every identifier the build
 * functions look up, and each entry has an en URL. Lookups against these defaults therefore find a
 * URL for any device language. The identifiers ending in _no are not looked up by this class.
 */
private const val LINKS_JSON = """
{
  "links": [
    {
      "identifier": "return_pickup_packing_instructions",
      "localizedLinks": {
        "sv": "https://www.acme-se.example/skicka-forsandelser/forberedelser/paketeringstips",
        "en": "https://www.acme-se.example/en/sending/preparations/packaging-tips"
      }
    },
    {
      "identifier": "privacy_policys_se",
      "localizedLinks": {
        "fi": "https://www.acme-se.example/en/privacy-policy/",
        "en": "https://www.acme-se.example/en/privacy-policy/",
        "sv": "https://www.acme-se.example/integritetspolicy/",
        "da": "https://www.acme-se.example/en/privacy-policy/"
      }
    },
    {
      "identifier": "terms_conditions_se",
      "localizedLinks": {
        "fi": "https://www.acme-fi.example/acmen-sovellusten-ja-verkkosivustojen-kayttoehdot",
        "en": "https://www.acme-se.example/en/villkor-for-acmes-appar-och-webbplatser",
        "sv": "https://www.acme-se.example/villkor-for-acmes-appar-och-webbplatser",
        "da": "https://www.acme-dk.example/vilkar-og-betingelser-for-acme-apps-og-hjemmesider"
      }
    },
    {
      "identifier": "cookie_policys_se",
      "localizedLinks": {
        "sv": "https://www.acme-se.example/cookies?showOnetrust=false",
        "en": "https://www.acme-se.example/en/cookies?showOnetrust=false",
        "fi": "https://www.acme-fi.example/yksityisyydensuoja/tietoa-evasteista?showOnetrust=false",
        "da": "https://www.acme-dk.example/cookies?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_no",
      "localizedLinks": {
        "no": "https://www.acme-no.example/nb/personvernpolicy?showOnetrust=false",
        "en": "https://www.acme-no.example/en/privacy-policy?showOnetrust=false",
        "sv": "https://www.acme-no.example/en/privacy-policy?showOnetrust=false",
        "fi": "https://www.acme-no.example/en/privacy-policy?showOnetrust=false",
        "da": "https://www.acme-no.example/en/privacy-policy?showOnetrust=false"
      }
    },
    {
      "identifier": "terms_conditions_no",
      "localizedLinks": {
        "no": "https://www.acme-se.example/en/villkor-for-acmes-appar-och-webbplatser",
        "en": "https://www.acme-se.example/en/villkor-for-acmes-appar-och-webbplatser",
        "sv": "https://www.acme-se.example/villkor-for-acmes-appar-och-webbplatser",
        "fi": "https://www.acme-fi.example/acmen-sovellusten-ja-verkkosivustojen-kayttoehdot",
        "da": "https://www.acme-dk.example/vilkar-og-betingelser-for-acme-apps-og-hjemmesider"
      }
    },
    {
      "identifier": "cookie_policys_no",
      "localizedLinks": {
        "no": "http://www.acme-no.example/nb/cookies?showOnetrust=false",
        "en": "http://www.acme-no.example/en/cookies?showOnetrust=false",
        "sv": "https://www.acme-se.example/cookies?showOnetrust=false",
        "da": "https://www.acme-dk.example/cookies?showOnetrust=false",
        "fi": "https://www.acme-fi.example/yksityisyydensuoja/tietoa-evasteista?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_dk",
      "localizedLinks": {
        "fi": "https://www.acme-dk.example/en/privacy-policy/",
        "en": "https://www.acme-dk.example/en/privacy-policy/",
        "sv": "https://www.acme-dk.example/en/privacy-policy/",
        "da": "https://www.acme-dk.example/personoplysninger/"
      }
    },
    {
      "identifier": "terms_conditions_dk",
      "localizedLinks": {
        "fi": "https://www.acme-fi.example/acmen-sovellusten-ja-verkkosivustojen-kayttoehdot",
        "en": "https://www.acme-dk.example/en/terms-and-conditions-for-acmes-apps-and-websites/",
        "sv": "https://www.acme-se.example/villkor-for-acmes-appar-och-webbplatser",
        "da": "https://www.acme-dk.example/vilkar-og-betingelser-for-acme-apps-og-hjemmesider"
      }
    },
    {
      "identifier": "cookie_policys_dk",
      "localizedLinks": {
        "da": "https://www.acme-dk.example/cookies?showOnetrust=false",
        "en": "https://www.acme-dk.example/en/cookies?showOnetrust=false",
        "fi": "https://www.acme-fi.example/yksityisyydensuoja/tietoa-evasteista?showOnetrust=false",
        "sv": "https://www.acme-se.example/cookies?showOnetrust=false"
      }
    },
    {
      "identifier": "privacy_policys_fi",
      "localizedLinks": {
        "fi": "https://www.acme-fi.example/yksityisyydensuoja/",
        "en": "https://www.acme-fi.example/en/privacy-policy/",
        "sv": "https://www.acme-fi.example/sv/integritetspolicy/",
        "da": "https://www.acme-fi.example/en/privacy-policy/"
      }
    },
    {
      "identifier": "terms_conditions_fi",
      "localizedLinks": {
        "fi": "https://www.acme-fi.example/acmen-sovellusten-ja-verkkosivustojen-kayttoehdot",
        "en": "https://www.acme-fi.example/en/terms-and-conditions-for-acmes-apps-and-websites/",
        "sv": "https://www.acme-se.example/villkor-for-acmes-appar-och-webbplatser",
        "da": "https://www.acme-dk.example/vilkar-og-betingelser-for-acme-apps-og-hjemmesider"
      }
    },
    {
      "identifier": "cookie_policys_fi",
      "localizedLinks": {
        "fi": "https://www.acme-fi.example/yksityisyydensuoja/tietoa-evasteista?showOnetrust=false",
        "en": "https://www.acme-fi.example/en/privacy-policy/information-about-the-cookies?showOnetrust=false",
        "sv": "https://www.acme-fi.example/sv/integritetspolicy/information-om-cookies?showOnetrust=false",
        "da": "https://www.acme-dk.example/cookies?showOnetrust=false"
      }
    }
  ]
}
"""

/**
 * The AT key defaults to the same link list.
 */
private const val LINKS_AT_JSON = LINKS_JSON

/**
 * Identical text to LINKS_JSON, so the terms fallback in findTermsUri finds all three terms
 * identifiers whatever the remote links contain.
 */
private const val DEFAULT_LINKS_JSON = LINKS_JSON

/**
 * Default for key_app_theme, parsed into List<AppTheme> by loadAppThemeRaw. The winter entry's end
 * month is lower than its start month, so its range crosses the year boundary.
 */
private const val APP_THEME_JSON = """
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
 * The AT key defaults to the same theme list.
 */
private const val APP_THEME_AT_JSON = APP_THEME_JSON

/**
 * Default for key_salesforce_configuration, which applyStartupState passes unparsed to
 * salesforceConfigurationRepository.loadConfigFromJson. It has no _at variant, and that key is
 * read under both stages.
 */
private const val SALESFORCE_CONFIGURATION_JSON =
    "\n{\n   \"faqDk\":{\n      \"siteUrl\":\"https://survey.acme.example/digitalApp\",\n      \"dataCategoryGroup\":\"Acme\",\n      \"rootDataCategory\":\"Denmark\",\n      \"featuredArticlesCategory\":\"Featured_articles\"\n   },\n   \"messagingInAppDk\":{\n      \"serviceAPI\":\"https://messaging.acme.example\",\n      \"organizationId\":\"YOUR_ORGANIZATION_ID\",\n      \"developerName\":\"ACME_App_Messaging\",\n      \"isUserVerificationRequired\":false      \n   }\n}\n"
